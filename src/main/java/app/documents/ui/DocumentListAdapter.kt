/*
 * Shows a list of documents as rows, each with one status block, an upload or reupload icon, tints
 * that depend on status, and an optional bitmap preview. onCreateViewHolder inflates the row and
 * checks that every required child view exists before wrapping them in a DocumentViewHolder.
 * onBindViewHolder then fills that holder from the DocumentItem at the given position. Icon clicks
 * reach onItemClick through ItemClickListener, and the see-motives text reaches onSeeMotives
 * through ActionClickListener.
 */
package app.documents.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.document.model.DocumentItem
import app.document.model.DocumentStatus
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.evbeno.documentation.R
import databinding.DocumentLayoutBinding
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView

/**
 * When HeaderListAdapter creates this adapter, selectedIndex is the position of the owning header
 * row. Together with sectionIndex it forms the first two values of each Triple sent to
 * onItemClick.
 */
class DocumentListAdapter(
    private val documentItems: List<DocumentItem>,
    internal val sectionIndex: Int,
    internal val selectedIndex: Int?,
    internal val onItemClick: (Triple<Int, Int?, Int>) -> Unit,
    internal val onSeeMotives: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reassigned on every onCreateViewHolder call, so it refers only to the most recently created
     * row.
     */
    lateinit var binding: DocumentLayoutBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.document_layout, parent, false)

        // Yields the id of the first required view that could not be found
        val missingId = run {
            // As soon as a view is absent, its id becomes the result of run. When every view is
            // found, the return inside run leaves onCreateViewHolder with the new holder, so run
            // only finishes normally when a view is missing.
            val cardView = ViewBindings.findChildViewById<CardView>(view, R.id.cardView) ?: return@run R.id.cardView
            val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image) ?: return@run R.id.image
            val reuploadIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.reuploadIcon) ?: return@run R.id.reuploadIcon
            val uploadIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.uploadIcon) ?: return@run R.id.uploadIcon
            // item_container only has to exist, and its result is not kept. The root is cast to
            // LinearLayout and passed twice to the binding constructor below, so a root of any
            // other type throws ClassCastException.
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.item_container) ?: return@run R.id.item_container
            val itemView = view as LinearLayout
            val statusNotValid = ViewBindings.findChildViewById<LinearLayout>(view, R.id.status_not_valid) ?: return@run R.id.status_not_valid
            val statusToUpload = ViewBindings.findChildViewById<LinearLayout>(view, R.id.status_to_upload) ?: return@run R.id.status_to_upload
            val statusUploaded = ViewBindings.findChildViewById<LinearLayout>(view, R.id.status_uploaded) ?: return@run R.id.status_uploaded
            val statusValid = ViewBindings.findChildViewById<LinearLayout>(view, R.id.status_valid) ?: return@run R.id.status_valid
            val seeMotives = ViewBindings.findChildViewById<TextView>(view, R.id.see_motives) ?: return@run R.id.see_motives
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title) ?: return@run R.id.title
            val uploadStatus = ViewBindings.findChildViewById<TextView>(view, R.id.upload_status) ?: return@run R.id.upload_status

            binding = DocumentLayoutBinding(
                itemView, cardView, image, reuploadIcon, uploadIcon, itemView, statusNotValid,
                statusToUpload, statusUploaded, statusValid, seeMotives, title, uploadStatus
            )
            return DocumentViewHolder(this, binding)
        }
        // Reached only when a required view is missing, and the message names that view's
        // resource.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun getItemCount(): Int = documentItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val documentHolder = holder as DocumentViewHolder
        val document = documentItems[position]

        // Texts & visibles
        val textValue = document.text
        documentHolder.title.text = textValue
        val uploadStatus = document.status

        // NONE shows the to-upload block and REVISION shows the uploaded block. A status matching
        // none of the four checked values leaves all four blocks hidden.
        val isToUpload = uploadStatus == DocumentStatus.NONE
        val isUploaded = uploadStatus == DocumentStatus.REVISION
        val isValid = uploadStatus == DocumentStatus.VALID
        val isNotValid = uploadStatus == DocumentStatus.NOT_VALID

        documentHolder.statusToUpload.visibility = if (isToUpload) View.VISIBLE else View.GONE
        documentHolder.statusUploaded.visibility = if (isUploaded) View.VISIBLE else View.GONE
        documentHolder.statusValid.visibility = if (isValid) View.VISIBLE else View.GONE
        documentHolder.statusNotValid.visibility = if (isNotValid) View.VISIBLE else View.GONE
        // The upload icon shows only for NONE and the reupload icon only for REVISION or
        // NOT_VALID, so a VALID document shows neither.
        documentHolder.uploadIcon.visibility = if (isToUpload) View.VISIBLE else View.GONE
        documentHolder.reuploadIcon.visibility =
            if (isUploaded || isNotValid) View.VISIBLE else View.GONE

        // Colors & tints

        val context = documentHolder.context

        // Only NOT_VALID sets the reupload drawable here. For REVISION the view keeps whatever
        // drawable it already has.
        if (isNotValid) documentHolder.reuploadIcon
            .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_document_reupload))

        // The card tint is d1 for VALID, not_ok_d for NOT_VALID and item_card for every other
        // status. The item layout below uses the same three-way choice.
        documentHolder.cardView.background.setTint(
            ContextCompat.getColor(
                context,
                when {
                    isValid -> R.color.d1
                    isNotValid -> R.color.not_ok_d
                    else -> R.color.item_card
                }
            )
        )

        documentHolder.itemLayout.background.setTint(
            ContextCompat.getColor(
                context,
                when {
                    isValid -> R.color.g_i
                    isNotValid -> R.color.not_ok_i
                    else -> R.color.h1
                }
            )
        )

        // Bitmaps, texts, buttons...

        val isPdf = document.extension == "pdf"
        // Cleared first so that a recycled holder never keeps the previous document's bitmap. A
        // pdf document always ends with an empty image view.
        documentHolder.image.setImageDrawable(null)
        // The comparison is exact and case-sensitive, so an extension of "PDF" takes this branch.
        // For "pdf" the upload text and icon drawable are not set here.
        if (!isPdf) {
            documentHolder.uploadStatus.text = context.getString(R.string.upload)
            documentHolder.uploadIcon
                .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_document_upload))
            val bitmap = document.bitmap
            // Without a bitmap the image view stays empty.
            if (bitmap != null) {
                documentHolder.image.scaleType = ImageView.ScaleType.CENTER_CROP
                documentHolder.image.setImageBitmap(bitmap)
            }
        }

        // Listeners

        val documentListAdapter = documentHolder.adapter
        // Both icons report the same Triple. For example, the document at position 0 under header
        // 2 of section 1 sends (1, 2, 0), whichever icon is tapped.
        documentHolder.uploadIcon
            .setOnClickListener(ItemClickListener(document, documentListAdapter, position, 0))
        documentHolder.reuploadIcon
            .setOnClickListener(ItemClickListener(document, documentListAdapter, position, 1))

        documentHolder.title
            .setTextColor(ContextCompat.getColor(context, R.color.d_text))
        // With mode 0, ActionClickListener casts its target to DocumentListAdapter and calls
        // onSeeMotives.
        val seeMotivesListener = ActionClickListener(documentListAdapter, 0)
        documentHolder.seeMotives
            .setOnClickListener(seeMotivesListener)

    }
}
