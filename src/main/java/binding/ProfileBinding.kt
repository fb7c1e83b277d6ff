package binding

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.evbeno.insurancepolicy.R
import com.evbeno.insurancepolicy.ui.expandedLayout.ExpandedLayout

/** The views of the policy's profile (fragment_profile): a card per person and the added drivers' container. */
class ProfileBinding(
    @JvmField val root: NestedScrollView,
    @JvmField val insuranceHolderLayout: ExpandedLayout,
    @JvmField val ownerLayout: ExpandedLayout,
    @JvmField val mainDriverLayout: ExpandedLayout,
    @JvmField val addedDriversContainer: LinearLayout,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ProfileBinding {
            val root = inflater.inflate(R.layout.fragment_profile, null, false) as NestedScrollView
            return ProfileBinding(root, root.findViewById(R.id.insuranceHolderLayout), root.findViewById(R.id.ownerLayout),
                root.findViewById(R.id.mainDriverLayout), root.findViewById(R.id.addedDriversContainer))
        }
    }
}
