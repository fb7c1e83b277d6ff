package contactsbinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evbeno.contacts.R
import com.evbeno.user.ui.appbarlayout.HelloAppBarLayout

/** The contacts screen: its app bar over the contacts list's fragment. */
class ActivityListBinding(val root: LinearLayout, val appBarLayout: HelloAppBarLayout) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityListBinding {
            val root = inflater.inflate(R.layout.activity_contacts, null, false) as LinearLayout
            return ActivityListBinding(root, root.findViewById(R.id.contactsAppBar))
        }
    }
}
