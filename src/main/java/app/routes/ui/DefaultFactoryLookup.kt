/*
 * Supplies a ViewModelProvider.Factory when invoked, so an instance can be passed wherever a () ->
 * ViewModelProvider.Factory producer is expected.
 */
package app.routes.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Prefers the owner's own default factory and falls back to the fragment's.
internal class DefaultFactoryLookup(
    private val fragment: Fragment,
    private val lazyViewModel: Lazy<ViewModelStoreOwner>,
    private val kind: Int
) : () -> ViewModelProvider.Factory {
    /**
     * Both kind branches run the same lookup, so kind does not change the result; reading
     * lazyViewModel.value initializes the owner if it has not been created yet.
     */
    override fun invoke(): ViewModelProvider.Factory = if (kind == 0) {
        (lazyViewModel.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    } else {
        (lazyViewModel.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
