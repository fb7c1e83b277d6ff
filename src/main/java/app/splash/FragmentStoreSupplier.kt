/*
 * Supplies a value from the fragment's host activity on each call: kind 0 its ViewModelStore, 1
 * its default creation extras, otherwise its default factory.
 */
package app.splash

import androidx.fragment.app.Fragment

internal class FragmentStoreSupplier(private val kind: Int, private val fragment: Fragment) :
  () -> Any {
  override fun invoke(): Any = when (kind) {
    0 -> fragment.requireActivity().viewModelStore
    1 -> fragment.requireActivity().defaultViewModelCreationExtras
    else -> fragment.requireActivity().defaultViewModelProviderFactory
  }
}
