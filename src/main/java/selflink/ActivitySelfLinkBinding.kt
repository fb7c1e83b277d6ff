package selflink

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import com.evbeno.selflink.R
import com.evbeno.user.ui.appbarlayout.HelloAppBarLayout

/** View binding of activity_self_link: the app bar (payload) over the navigation host (fragment). */
class ActivitySelfLinkBinding(val root: LinearLayout, val payload: HelloAppBarLayout, val fragment: FragmentContainerView) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivitySelfLinkBinding {
            val root = inflater.inflate(R.layout.activity_self_link, null, false) as LinearLayout
            return ActivitySelfLinkBinding(root, root.findViewById(R.id.selfLinkAppBar), root.findViewById(R.id.selfLinkNavHost))
        }
    }
}
