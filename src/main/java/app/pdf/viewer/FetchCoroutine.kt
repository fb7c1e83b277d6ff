/*
 * Suspends while the owner loads the document at its own path.
 */
package app.pdf.viewer

class FetchCoroutine(val owner: PdfLoader) {
    suspend fun fetch() {
        owner.loadDocument(owner.path)
    }
}
