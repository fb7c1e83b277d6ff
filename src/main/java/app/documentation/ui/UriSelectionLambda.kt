/*
 * Captures the target section, optional header and document with their index, so a picker can
 * later hand back only a URI and have it uploaded to that document.
 */
package app.documentation.ui

import android.net.Uri
import app.document.model.DocumentItem
import app.document.model.HeaderItem
import app.document.model.SectionItem
import com.evbeno.documentation.ui.fragment.DocumentationFragment

/**
 * Delegado que sube el documento seleccionado.
 */
class UriSelectionLambda(
    private val fragment: DocumentationFragment,
    private val index: Int,
    private val section: SectionItem,
    private val header: HeaderItem?,
    private val document: DocumentItem
) : (Uri) -> Unit {

    override fun invoke(uri: Uri) {
        fragment.uploadDocument(index, section, header, document, uri)
    }
}
