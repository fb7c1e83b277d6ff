/*
 * Picks the factory used to create a view model: the owner's default factory when the lazily
 * resolved owner provides one, and otherwise the fragment's own default factory.
 */
package app.geofence.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryCallback(
    private val fragment: Fragment,
    private val ownerProducer: Lazy<ViewModelStoreOwner?>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer.value
        val hasDefaultFactory = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            null
        }
        // A null owner, or one with no default factory, falls through to the fragment's factory.
        return hasDefaultFactory ?: fragment.defaultViewModelProviderFactory
    }
}
