/*
 * Resolves a ViewModel factory on demand. It uses the owner's default factory when the owner
 * provides one; otherwise it falls back to the fragment's own default factory.
 */
package velmetix

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FactoryProvider(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelProvider.Factory> {

    @Override
    override fun invoke(): ViewModelProvider.Factory {
        // Reading owner.value here creates the lazy owner on the first call.
        with(owner.value) {
            return (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
    }
}
