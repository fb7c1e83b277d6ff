/*
 * Returns the resolved lazy owner's default creation extras if it offers a default factory, else
 * CreationExtras.Empty; a value that is no ViewModelStoreOwner makes the cast throw.
 */
package app.statistics.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ExtrasProviderFallback(private val lazy: Lazy<Any?>) : () -> Any {
    override fun invoke(): Any {
        return (lazy.value as ViewModelStoreOwner).let { it as? HasDefaultViewModelProviderFactory }?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
