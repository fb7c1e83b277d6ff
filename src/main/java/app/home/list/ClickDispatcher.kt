/*
 * Routes a row click back to the adapter that bound the row: kind 0 casts to MetricsAdapter and
 * MetricItem and forwards the metric's action, and any other kind casts to PolicyAdapter and
 * forwards the whole policy; a mismatched kind throws ClassCastException.
 */
package app.home.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evbeno.user.base.model.response.PolicyHomeResponse

class ClickDispatcher(val owner: RecyclerView.Adapter<*>, val item: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = owner as MetricsAdapter
                val metric = item as MetricItem
                adapter.onItemClick(metric.action)
            }
            else -> {
                val adapter = owner as PolicyAdapter
                val policy = item as PolicyHomeResponse
                adapter.onItemClick(policy)
            }
        }
    }
}
