/*
 * Resolves the lazy owner on each call and returns its default creation extras, or empty extras
 * when it has no default factory. A value that is not a ViewModelStoreOwner fails the cast.
 */
package app.fragment.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider(
	private val lazyOwner: Lazy<Any?>,
) : () -> Any {
	override fun invoke(): Any {
		val owner = lazyOwner.value as ViewModelStoreOwner
		return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
	}
}
