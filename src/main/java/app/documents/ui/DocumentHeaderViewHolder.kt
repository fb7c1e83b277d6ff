/*
 * Holds the views of one header row for HeaderListAdapter. They are read once from the binding, so
 * onBindViewHolder can set the title, the optional body, the status icon, the separator and the
 * nested documents list without looking them up again.
 */
package app.documents.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import databinding.HeaderLayoutBinding

class DocumentHeaderViewHolder(
    internal val adapter: HeaderListAdapter,
    binding: HeaderLayoutBinding
) : RecyclerView.ViewHolder(binding.root) {

    internal val context: Context = binding.root.context
    internal val title: TextView = binding.title
    internal val body: TextView = binding.tvBody
    internal val statusIcon: ImageView = binding.ivStatus
    internal val separator: View = binding.separator
    internal val documentsList: RecyclerView = binding.rvUploadDocuments

}
