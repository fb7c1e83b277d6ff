/*
 * Returns the view model store of the lazily resolved owner, for either kind; the value must be a
 * ViewModelStoreOwner.
 */
package app.statistics.ui

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreAccessor(private val owner: Lazy<Any?>, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> (owner.value as ViewModelStoreOwner).viewModelStore
            else -> (owner.value as ViewModelStoreOwner).viewModelStore
        }
    }
}
