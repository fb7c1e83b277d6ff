/*
 * Handles clicks on a document row's upload and reupload icons. Both modes send the same Triple of
 * section index, header position and document position to the adapter's onItemClick.
 */
package app.documents.ui

import android.view.View
import app.document.model.DocumentItem

class ItemClickListener(
    documentItem: DocumentItem,
    private val adapter: DocumentListAdapter,
    private val position: Int,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> adapter.onItemClick(Triple(adapter.sectionIndex, adapter.selectedIndex, position))
            else -> adapter.onItemClick(Triple(adapter.sectionIndex, adapter.selectedIndex, position))
        }
    }
}
