/*
 * Gives the view model factory for a lazily resolved owner. Both kinds take the same path through
 * factory.
 */
package app.fragment.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val lazyOwner: Lazy<Any?>,
    private val kind: Int,

) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> return factory()
            else -> return factory()
        }

    }

    private fun factory(): ViewModelProvider.Factory {
        val owner = lazyOwner.value as ViewModelStoreOwner
        // Uses the owner's default factory when it has one, otherwise the fragment's own default
        // factory.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
