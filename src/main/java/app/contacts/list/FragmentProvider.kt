/*
 * The index p, fixed at construction, picks the branch on every invoke, so one class can serve as
 * several lazy suppliers for a fragment.
 */
package app.contacts.list

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChildViewFinder
import app.contacts.ui.ContactsListBinding
import com.evbeno.contacts.ui.ContactsFragment

// Supplies, by index, the activity's store, extras, view model factory, or the inflated contacts list binding
internal class FragmentProvider(
    private val p: Int,
    private val fragment: Fragment
) : () -> Any? {
    override fun invoke(): Any? {
        when (this.p) {
            0 -> return fragment.requireActivity().f()
            1 -> return fragment.requireActivity().e()
            2 -> return fragment.requireActivity().defaultViewModelProviderFactory
            else -> {
                // Any p other than 0, 1 or 2 lands here. The fragment must be a ContactsFragment,
                // or the cast throws. The view is inflated with no parent and is not attached.
                val view = (fragment as ContactsFragment).layoutInflater.inflate(-2147221503, null, false)
                val recyclerView = ChildViewFinder.find(view, -2147287038) as RecyclerView?
                if (recyclerView == null) {
                    val resourceName = view.resources.getResourceName(-2147287038)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                return ContactsListBinding(view as ConstraintLayout, recyclerView)
            }
        }
    }
}
