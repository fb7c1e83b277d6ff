/*
 * Resolves the lazy owner, which must be a ViewModelStoreOwner, and returns its default creation
 * extras when it has a default factory, otherwise CreationExtras.Empty.
 */
package app.statistics.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ExtrasProvider(private val lazy: Lazy<Any?>) : () -> Any {
    override fun invoke(): Any {
        return (lazy.value as ViewModelStoreOwner).let { it as? HasDefaultViewModelProviderFactory }?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
