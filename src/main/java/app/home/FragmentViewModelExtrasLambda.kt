/*
 * Supplies ViewModel creation extras: the lazily resolved owner's defaults when it has a default
 * factory, otherwise CreationExtras.Empty.
 */
package app.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class FragmentViewModelExtrasLambda(private val owner: Lazy<*>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner = owner.value as ViewModelStoreOwner
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
