/*
 * Binds each SectionItem from the supplied list into an expandable section row with a title, an
 * optional body, a status icon and two nested lists, one for documents and one for headers. Both
 * nested lists get new adapters on every bind, and clicks on their rows go to onButtonClicked
 * along with this section's position. The items themselves are the shared state: binding writes
 * recomputed statuses back into them, and the expand and collapse buttons flip isExpanded before
 * the row is rebound.
 */
package app.documents.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.anim.RecyclerItemAnimator
import app.document.model.SectionItem
import app.policy.status.StatusMapper
import com.evbeno.documentation.R
import databinding.SectionLayoutBinding

/**
 * Items are read by adapter position and changed in place, so the caller's list reflects the
 * latest status and expansion state.
 */
class SectionAdapter(
    private val items: ArrayList<SectionItem>,
    private val onButtonClicked: (Int, Int?, Int) -> Unit,
    private val onPreviewClicked: (Int, Int?, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(
) {
    /**
     * This is reassigned on every onCreateViewHolder call, so it only holds the most recently
     * inflated row; each holder gets its own binding through the constructor.
     */
    private lateinit var binding: SectionLayoutBinding

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates HeaderDetailViewHolder.
        val sectionHolder = holder as HeaderDetailViewHolder
        val sectionItem = items[position]
        sectionHolder.apply {
            title.text = sectionItem.title
            title.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (sectionItem.isEnabled) R.color.header_title else R.color.header_disabled_title
                )
            )
            // Recycled rows keep the visibility set for a previous item, so the row is hidden
            // explicitly when there is no body and shown again when there is one.
            if (sectionItem.body == null) body.visibility = View.GONE
            sectionItem.body?.let {
                body.visibility = View.VISIBLE
                body.text = it
            }

            sectionItem.isExpanded.let { expanded ->
                contractButton.visibility = if (expanded) View.VISIBLE else View.GONE
                expandButton.visibility = if (expanded) View.GONE else View.VISIBLE

                // Disabled sections tint the expand arrow with the same grey used for their title.
                expandButton.getDrawable().setTint(
                    if (sectionItem.isEnabled)
                        ContextCompat.getColor(context, R.color.uploader_button)
                    else
                        ContextCompat.getColor(context, R.color.header_disabled_title)
                )

                bodyLayout.visibility = if (expanded) View.VISIBLE else View.GONE
                // A nested adapter is rebuilt on every bind from the section's current documents,
                // with this section's position so clicks can identify it.
                val documentAdapterList =
                    DocumentListAdapter(
                        sectionItem.documentItems,
                        position,
                        null,
                        onItemClick = { (section, header, item) -> onButtonClicked(section, header, item) },
                        onSeeMotives = {}
                    )
                uploadList.adapter = documentAdapterList
                with(uploadList) {
                    setHasFixedSize(true)
                    itemAnimator = RecyclerItemAnimator()
                }

                val headerAdapterList =
                    HeaderListAdapter(
                        sectionItem.headerItems,
                        position,
                        onItemClick = { (section, header, item) -> onButtonClicked(section, header, item) },
                        onSeeMotives = {}
                    )
                identificationList.adapter = headerAdapterList
                with(identificationList) {
                    setHasFixedSize(true)
                    itemAnimator = RecyclerItemAnimator()
                }

                // The section's status is aggregated from its documents, or from its headers' statuses
                if(sectionItem.documentItems.isNotEmpty()) {
                    val statuses = sectionItem.documentItems.map { it.status }
                    sectionItem.status = StatusMapper.aggregateStatus(statuses)
                }

                if(sectionItem.headerItems.isNotEmpty()) {
                    // Each header's status is first refreshed from its own documents, so the
                    // section-level aggregation reads up-to-date header values.
                    sectionItem.headerItems.forEach {
                        val statuses = it.documentItems.map { it.status }
                        it.status = StatusMapper.aggregateStatus(statuses)
                    }
                    val statuses = sectionItem.headerItems.map { it.status }
                    sectionItem.status = StatusMapper.aggregateStatus(statuses)
                }

                // toStatusCode maps the status and the enabled flag to a drawable resource id.
                val icon = ContextCompat.getDrawable(context,
                    StatusMapper.toStatusCode(sectionItem.status, sectionItem.isEnabled)
                )
                statusIcon.setImageDrawable(icon)

                // An empty list is hidden completely instead of being shown as a blank area.
                uploadList.visibility = if(sectionItem.documentItems.isNotEmpty()) View.VISIBLE else View.GONE
                identificationList.visibility = if(sectionItem.headerItems.isNotEmpty()) View.VISIBLE else View.GONE

                // notifyItemChanged only schedules a rebind, so the flag set right after it is
                // still in place when onBindViewHolder runs again for the position captured here.
                expandButton.setOnClickListener {
                    notifyItemChanged(position)
                    sectionItem.isExpanded = true
                }
                contractButton.setOnClickListener {
                    notifyItemChanged(position)
                    sectionItem.isExpanded = false
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
    : RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.section, parent, false)
        binding = SectionLayoutBinding.bind(view)
        return HeaderDetailViewHolder(this, binding)
    }
}
