/*
 * Shows one row per header, each with a title, an optional body, a status icon derived from its
 * documents and a nested list of those documents. onBindViewHolder combines the documents'
 * statuses into one status and stores it back on the header. It then builds a DocumentListAdapter
 * that receives this adapter's sectionIndex and callbacks, with the row position as selectedIndex.
 */
package app.documents.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.document.model.HeaderItem
import app.policy.status.StatusMapper
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.viewbinding.ViewBindings
import com.evbeno.documentation.R
import databinding.HeaderLayoutBinding

class HeaderListAdapter(
    private val headerItems: List<HeaderItem>,
    private val sectionIndex: Int,
    private val onItemClick: (Triple<Int, Int?, Int>) -> Unit,
    private val onSeeMotives: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Overwritten on each onCreateViewHolder call, so it holds only the latest row's binding.
     */
    lateinit var binding: HeaderLayoutBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.header_layout, parent, false)

        // Yields the id of the first required view that could not be found
        val missingId = run {
            // Follows the same pattern as the document rows. A missing view makes run yield its
            // id, which leads to the exception below; otherwise the return inside run hands back
            // the holder.
            val statusIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.status_icon) ?: return@run R.id.status_icon
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.header_container) ?: return@run R.id.header_container
            // The root must be a LinearLayout, while header_container is only checked for
            // existence.
            val itemView = view as LinearLayout
            val documentsList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.documents_list) ?: return@run R.id.documents_list
            val separator = ViewBindings.findChildViewById<View>(view, R.id.LineSeparator) ?: return@run R.id.LineSeparator
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title) ?: return@run R.id.title
            val body = ViewBindings.findChildViewById<TextView>(view, R.id.body) ?: return@run R.id.body

            binding = HeaderLayoutBinding(
                itemView, statusIcon, documentsList, separator, title, body
            )
            return DocumentHeaderViewHolder(this, binding)
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun getItemCount(): Int = headerItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val headerHolder = holder as DocumentHeaderViewHolder
        val header = headerItems[position]

        // Texts & visibles

        headerHolder.title.text = header.title
        val bodyText = header.body
        // A null body hides the view, but an empty string still shows it.
        headerHolder.body.visibility = if (bodyText != null) View.VISIBLE else View.GONE
        headerHolder.body.text = bodyText

        // Headers for an additional driver hide the separator line.
        headerHolder.separator.visibility = if (header.isAdditionalDriver) View.GONE else View.VISIBLE

        // Colors & tints

        val isHeaderOK = StatusMapper.aggregateStatus(header.documentItems.map { it.status })
        // Writes the combined status into the shared HeaderItem, so the model changes on every
        // bind.
        header.status = isHeaderOK
        // The returned value is used as the drawable resource id for the status icon.
        val pathTitle = StatusMapper.toStatusCode(isHeaderOK, true)
        headerHolder.statusIcon
            .setImageDrawable(ContextCompat.getDrawable(headerHolder.context, pathTitle))

        // Nested documents list
        val headerListAdapter = headerHolder.adapter
        // A new nested adapter is created on every bind. Its selectedIndex is this row's position,
        // for example 3 for the fourth header.
        val recyclerAdapter = DocumentListAdapter(
            header.documentItems, headerListAdapter.sectionIndex, position,
            headerListAdapter.onItemClick, headerListAdapter.onSeeMotives
        )
        headerHolder.documentsList.adapter = recyclerAdapter
        headerHolder.documentsList.setHasFixedSize(true)

        headerHolder.documentsList.itemAnimator = DefaultItemAnimator()
    }
}
