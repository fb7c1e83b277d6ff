/*
 * Holds the views of one section row for SectionAdapter: the title, body and status icon, two
 * nested lists for upload and identification documents, a body layout, and expand and contract
 * buttons. All of them are read once from the binding when the holder is constructed.
 */
package app.documents.ui

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import databinding.SectionLayoutBinding

class HeaderDetailViewHolder(
    internal val adapter: SectionAdapter,
    binding: SectionLayoutBinding
) : RecyclerView.ViewHolder(binding.root) {

    internal val context: Context = binding.root.context
    internal val title: TextView = binding.title
    internal val body: TextView = binding.tvBody
    internal val statusIcon: ImageView = binding.ivStatus
    internal val uploadList: RecyclerView = binding.rvUploadDocuments
    internal val identificationList: RecyclerView = binding.rvIdentificationDocuments
    internal val bodyLayout: LinearLayout = binding.llBody
    internal val expandButton: ImageView = binding.btnExpand
    internal val contractButton: ImageView = binding.btnContract

}
