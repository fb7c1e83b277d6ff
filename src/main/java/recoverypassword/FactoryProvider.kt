/*
 * Returns one of three things from the hosting activity, chosen by kind: the view model store for
 * 0, the creation extras for 1, and the default factory for any other value.
 */
package recoverypassword

import androidx.fragment.app.Fragment

class FactoryProvider(private val kind: Int, private val fragment: Fragment) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
