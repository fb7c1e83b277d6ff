/*
 * Resolves the lazy owner and returns its view model store. Every kind returns the same store, and
 * a non-owner value fails the cast.
 */
package app.fragment.callbacks

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
	private val lazyOwner: Lazy<Any?>,
	private val kind: Int,
) : () -> Any {
	override fun invoke(): Any {
		when (kind) {
			0 -> return (lazyOwner.value as ViewModelStoreOwner).viewModelStore
			else -> return (lazyOwner.value as ViewModelStoreOwner).viewModelStore
		}
	}
}
