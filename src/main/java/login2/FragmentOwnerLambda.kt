/*
 * Each kind returns one value on demand. Every kind except 6 calls requireActivity, which throws
 * when the fragment is not attached, so those kinds must be invoked only after attachment.
 */
package login2

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

// Producers for activity-scoped view models and for navigation arguments.
class FragmentOwnerLambda(val kind: Int, val fragment: Fragment) : Lambda<Any>(0), () -> Any {
  override fun invoke() : Any {
    // Kinds repeat in groups of store, creation extras and factory at 0–2, 3–5 and 7 onward, where
    // else covers every unlisted value. Kind 6 returns the arguments and throws if the fragment
    // has none.
    return when (kind) {
      0 -> fragment.requireActivity().viewModelStore
      1 -> fragment.requireActivity().defaultViewModelCreationExtras
      2 -> fragment.requireActivity().defaultViewModelProviderFactory
      3 -> fragment.requireActivity().viewModelStore
      4 -> fragment.requireActivity().defaultViewModelCreationExtras
      5 -> fragment.requireActivity().defaultViewModelProviderFactory
      6 -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
      7 -> fragment.requireActivity().viewModelStore
      8 -> fragment.requireActivity().defaultViewModelCreationExtras
      else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
  }
}
