package app.prize.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.consent.BaseDialogFragment
import app.ui.documents.CoverAdapter
import app.ui.listener.ViewClickListener
import com.evbeno.insurancepolicy.R

/** The covers of a policy's product: the product's name and a row per cover; its close button dismisses it. */
class PrizeDialogFragment : BaseDialogFragment() {
    var covers: List<String> = emptyList()
    var product = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View =
        inflater.inflate(R.layout.dialog_covers, container, false)

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        view.findViewById<TextView>(R.id.coversProduct).text = product
        view.findViewById<RecyclerView>(R.id.coversList).adapter = CoverAdapter(ArrayList(covers))
        view.findViewById<View>(R.id.coversClose).setOnClickListener(ViewClickListener(this, 2))
    }
}
