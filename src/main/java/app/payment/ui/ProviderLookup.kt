/*
 * Returns, by mode, the source cast to Fragment, the owner a function yields, or a lazy owner's
 * ViewModelStore.
 */
package app.payment.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class ProviderLookup(private val source: Any, private val mode: Int) : Function0<Any> {

    override fun invoke(): Any = when (mode) {

        0 -> source as Fragment

        1 -> (source as Function0<ViewModelStoreOwner>).invoke()

        else -> (source as Lazy<ViewModelStoreOwner>).value.viewModelStore
    }
}
