package settings.ui.callbacks

import androidx.fragment.app.Fragment

// Kinds 0-2 read the hosting activity's view model store, creation extras and factory
class FragmentOwnerProvider(private val kind: Int, private val fragment: Fragment) : Function0<Any> {
   override fun invoke(): Any {
      // Kinds 0-2 throw IllegalStateException when the fragment has no activity. Any other kind
      // returns the fragment itself.
      return when (kind) {
         0 -> fragment.requireActivity().viewModelStore
         1 -> fragment.requireActivity().defaultViewModelCreationExtras
         2 -> fragment.requireActivity().defaultViewModelProviderFactory
         else -> fragment
      }
   }
}
