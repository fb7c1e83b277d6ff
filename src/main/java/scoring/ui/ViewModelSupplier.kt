package scoring.ui

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

// Supplies the host activity's view model store, creation extras or factory, chosen by kind
class ViewModelSupplier(val kind: Int, val fragment: Fragment) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity.
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
