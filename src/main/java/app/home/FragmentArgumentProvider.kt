package app.home

import androidx.fragment.app.Fragment

internal class FragmentArgumentProvider(private val mode:Int, private val fragment: Fragment) :
    () -> Any? {
    /**
     * requireActivity throws while detached. Modes 3 to 5 return activity-level store, extras and
     * factory.
     */
    override fun invoke(): Any? = when (mode) {
        0 -> {
            // Fails fast rather than returning null arguments.
            fragment.arguments
                ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
        }
        // Modes 1 and 2 both return the fragment itself.
        1 -> fragment
        2 -> fragment
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
