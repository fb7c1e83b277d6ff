/*
 * Takes a success flag. On true it marks the section, the optional header and the document as in
 * revision. It stores the file's extension, the URI and a decoded bitmap on the document,
 * refreshes the matching list row and dismisses the open dialog. On false nothing changes.
 */
package app.documentation.ui

import android.net.Uri
import app.document.model.DocumentItem
import app.document.model.DocumentStatus
import app.document.model.HeaderItem
import app.document.model.SectionItem
import app.helpers.ImageUtils
import com.evbeno.documentation.ui.fragment.DocumentationFragment
import java.io.File

/**
 * Marca el documento como en revisión cuando la operación tiene éxito.
 */
class RevisionUpdateCallback(
    private val section: SectionItem,
    private val header: HeaderItem?,
    private val document: DocumentItem,
    private val file: File,
    private val uri: Uri,
    private val fragment: DocumentationFragment,
    private val itemPosition: Int
) : kotlin.jvm.functions.Function1<Boolean, Unit> {

    override fun invoke(success: Boolean) {
        if (success) {
            val status = DocumentStatus.REVISION
            section.status = status
            header?.status = status
            document.status = status
            document.extension = file.extension
            document.url = uri.toString()
            // The decoded bitmap is rotated according to its EXIF data; if decoding returns null,
            // the document's bitmap becomes null.
            document.bitmap = ImageUtils.decodeBitmap(fragment.requireContext(), uri)?.let { bitmap -> ImageUtils.rotateByExif(fragment.requireContext(), uri, bitmap)}
            // Only the one row at itemPosition is redrawn.
            fragment.binding.value.recyclerView.adapter?.notifyItemRangeChanged(itemPosition, 1, null);

            fragment.currentDialog?.dismiss()
        }
    }
}
