/*
 * Supplies ViewModel creation extras on demand; the owner is resolved from the Lazy only when this
 * is invoked.
 */
package app.documentation.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DefaultExtrasProvider(
    private val ownerProvider: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {

        override fun invoke(): CreationExtras {
                val owner = ownerProvider.value
                // An owner without a default factory yields CreationExtras.Empty.
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
        }
}
