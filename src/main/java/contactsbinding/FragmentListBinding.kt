package contactsbinding

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evbeno.contacts.R

/** The contacts list. */
class FragmentListBinding(val root: ConstraintLayout, val recyclerView: RecyclerView) {
    companion object {
        fun inflate(inflater: LayoutInflater): FragmentListBinding {
            val root = inflater.inflate(R.layout.contacts_list, null, false) as ConstraintLayout
            return FragmentListBinding(root, root.findViewById(R.id.contactsList))
        }
    }
}
