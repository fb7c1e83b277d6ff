/*
 * Returns the view model store of the lazily resolved owner. Both mode branches do the same, and
 * the cast throws if the value is not a ViewModelStoreOwner.
 */
package app.routes.ui

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreGetter(
    private val provider: Lazy<Any>,
    private val mode: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        return when (mode) {
            0 -> (provider.value as ViewModelStoreOwner).viewModelStore
            else -> (provider.value as ViewModelStoreOwner).viewModelStore
        }
    }
}
