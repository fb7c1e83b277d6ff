/*
 * Shows a fixed list of MetricItem rows, each with an icon and a title and description read from
 * string resources and passed through TextUtils2.stripHtml, and hands clicks to onItemClick
 * through a ClickDispatcher of kind 0. Each inflation overwrites binding and viewRoot, and binding
 * reads its context from viewRoot, so onCreateViewHolder must run before the first bind, which
 * RecyclerView ensures.
 */
package app.home.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.helpers.TextUtils2
import app.network3.MetricsRowBinding

class MetricsAdapter(
    val metricsItem: List<MetricItem>,
    val onItemClick: (Any?) -> Unit
) : RecyclerView.Adapter<MetricsViewHolder>() {
    var binding: MetricsRowBinding? = null
    lateinit var viewRoot: LinearLayout

    override fun getItemCount(): Int {
        return metricsItem.size
    }

    /**
     * Each position is its own view type, so a holder is never reused for a different index.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MetricsViewHolder {
        binding = MetricsRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        viewRoot = binding!!.root
        return MetricsViewHolder(binding!!.root)
    }

    override fun onBindViewHolder(holder: MetricsViewHolder, position: Int) {
        val metric = metricsItem[position]
        val binding = MetricsRowBinding.bind(holder.itemView)
        binding.icon.setBackgroundResource(metric.iconRes)
        binding.title.text = TextUtils2.stripHtml(viewRoot.context.getString(metric.titleRes))
        binding.description.text = TextUtils2.stripHtml(viewRoot.context.getString(metric.descriptionRes))
        binding.container.setOnClickListener(ClickDispatcher(this, metric, 0))
    }

    override fun getItemId(position: Int) = position.toLong()

}
