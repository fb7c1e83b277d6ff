package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evbeno.insurancepolicy.R

/** The views of the policy's documents (fragment_documents): the empty notice, the conditions and the other documents. */
class FragmentDocumentBinding(
    @JvmField val root: View,
    @JvmField val emptyPage: View,
    @JvmField val generalConditions: RecyclerView,
    @JvmField val recyclerPolicyDocuments: RecyclerView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): FragmentDocumentBinding {
            val root = inflater.inflate(R.layout.fragment_documents, null, false)
            return FragmentDocumentBinding(root, root.findViewById(R.id.documentsEmptyPage),
                root.findViewById(R.id.generalConditions), root.findViewById(R.id.recyclerPolicyDocuments))
        }
    }
}
