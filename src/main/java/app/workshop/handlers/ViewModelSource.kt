package app.workshop.handlers

import androidx.fragment.app.Fragment

// Supplies the hosting activity's store, creation extras or factory, depending on i
class ViewModelSource(private val i: Int, private val fragment: Fragment) : () -> Any {

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached. Going through
     * the activity lets its fragments share the same view models.
     */
    override fun invoke(): Any {
        when (i) {
            0 -> return fragment.requireActivity().viewModelStore
            1 -> return fragment.requireActivity().defaultViewModelCreationExtras
            else -> return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
