/*
 * Opens the document viewer from the documents screen with the given name, URL and extension, with
 * downloading allowed.
 */
package app.policy.ui

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.evbeno.insurancepolicy.R
import com.evbeno.insurancepolicy.ui.fragment.DocumentFragment

class OpenPdfDownloadableAction(
    private val fragment: DocumentFragment,
) : (String, String, String) -> Unit {

    override fun invoke(pdfName: String, url: String, extension: String) {
        // These keys match the ones DocumentViewFragmentArgs.fromBundle requires; all four must be
        // set or that parsing throws.
        val extras = Bundle().apply {
            putString("pdfName", pdfName)
            putString("url", url)
            putString("extension", extension)
            putBoolean("canDownload", true)
        }
        fragment.findNavController().navigate(R.id.action_allDocumentsFragment_to_pdfViewFragment, extras)
    }
}
