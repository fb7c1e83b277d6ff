/*
 * Supplies a view model factory: it resolves the lazy owner, which must be a ViewModelStoreOwner,
 * and returns that owner's default factory when it has one, otherwise the fragment's own default
 * factory.
 */
package app.statistics.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

internal class DefaultFactoryProvider(private val fragment: Fragment, private val lazy: Lazy<Any?>, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            // Both kind values produce the same lookup.
            0 -> {
                (lazy.value as ViewModelStoreOwner).let { it as? HasDefaultViewModelProviderFactory }?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
            }
            else -> {
                (lazy.value as ViewModelStoreOwner).let { it as? HasDefaultViewModelProviderFactory }?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
            }
        }
    }
}
