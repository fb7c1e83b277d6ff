/*
 * Routes row clicks by a discriminator. With 0, it treats the item and adapter as Document and
 * DocumentAdapter and calls onDocumentClick. With any other value, it treats them as PaymentDS and
 * PaymentAdapter and asks the adapter's listener to download the receipt.
 */
package app.ui.documents

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evbeno.insurancepolicy.usecase.model.Document
import policy.data.PaymentDS

class ItemClickListener(private val adapter: RecyclerView.Adapter<*>, private val item : Any, private val position : Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(position) {
            0 -> {
                val document : Document = item as Document
                val d = adapter as DocumentAdapter

                d.onDocumentClick(document.name, document.url, document.extension)
            }
            else -> {
                val item1 : PaymentDS = item as PaymentDS
                val p = adapter as PaymentAdapter

                p.listener.requestDownloadPermission(item1.receipt!!, item1.date)
            }
        }
    }
}
