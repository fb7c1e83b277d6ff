/*
 * Keeps the views of one document row so DocumentListAdapter.onBindViewHolder can work without
 * repeated lookups. It uses them to switch the four status blocks, show the upload and reupload
 * icons, tint the card and item layout, show a bitmap and attach click listeners. adapter points
 * back to the adapter that created the holder, and the click listeners read its sectionIndex,
 * selectedIndex and callbacks.
 */
package app.documents.ui

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import databinding.DocumentLayoutBinding

class DocumentViewHolder(
    internal val adapter: DocumentListAdapter,
    binding: DocumentLayoutBinding
) : RecyclerView.ViewHolder(binding.root) {

    internal val context: Context = binding.root.context
    internal val title: TextView = binding.tvTitle
    internal val statusToUpload: LinearLayout = binding.llStatusToUpload
    internal val statusUploaded: LinearLayout = binding.llStatusUploaded
    internal val statusValid: LinearLayout = binding.llStatusValid
    internal val statusNotValid: LinearLayout = binding.llStatusNotValid
    internal val image: ImageView = binding.ivImage
    internal val uploadStatus: TextView = binding.tvUploadStatus
    internal val uploadIcon: ImageView = binding.ivUpload
    internal val cardView: CardView = binding.imCardView
    internal val reuploadIcon: ImageView = binding.ivReupload
    internal val itemLayout: LinearLayout = binding.llItem
    internal val seeMotives: TextView = binding.tvSeeMotives

}
