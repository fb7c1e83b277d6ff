/*
 * Supplies values for lazy lookups by index: 2 and 6 return the activity's ViewModelStore, 3 and 7
 * its default creation extras, 4 and 8 its default factory, and any other index the fragment's
 * arguments, which must not be null.
 */
package app.policy.ui

import androidx.fragment.app.Fragment

class FragmentLazyProvider(
    private val index: Int,
    private val fragment: Fragment,
) : () -> Any {

    override fun invoke(): Any {
        return when (index) {
            2, 6 -> fragment.requireActivity().viewModelStore
            3, 7 -> fragment.requireActivity().defaultViewModelCreationExtras
            4, 8 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment.arguments
                ?: throw IllegalStateException("Fragment $fragment has null arguments")
        }
    }
}
