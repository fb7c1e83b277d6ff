/*
 * Supplies a ViewModelProvider.Factory: the lazily resolved owner's default factory if the owner
 * offers one, otherwise the fragment's own default factory.
 */
package app.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class FragmentViewModelFactoryLambda(private val fragment: Fragment, private val owner: Lazy<*>, private val kind: Int) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Kind 0 and every other kind resolve the factory in the same way.
        when (kind) {
            0 -> {
                // Reading value resolves the Lazy on first use. The cast throws if the result is
                // not a ViewModelStoreOwner.
                val owner = owner.value as ViewModelStoreOwner
                return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else fragment.defaultViewModelProviderFactory
            }
            else -> {
                val owner = owner.value as ViewModelStoreOwner
                return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else fragment.defaultViewModelProviderFactory
            }
        }
    }
}
