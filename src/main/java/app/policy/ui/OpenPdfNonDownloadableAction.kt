/*
 * Opens the document viewer from the documents screen with the given name, URL and extension, with
 * downloading disallowed.
 */
package app.policy.ui

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.evbeno.insurancepolicy.R
import com.evbeno.insurancepolicy.ui.fragment.DocumentFragment

class OpenPdfNonDownloadableAction(
    private val fragment: DocumentFragment,
) : (String, String, String) -> Unit {

    override fun invoke(pdfName: String, url: String, extension: String) {
        val extras = Bundle().apply {
            putString("pdfName", pdfName)
            putString("url", url)
            putString("extension", extension)
            // canDownload false is the only difference from the downloadable action; the keys must
            // still match those DocumentViewFragmentArgs.fromBundle reads.
            putBoolean("canDownload", false)
        }
        fragment.findNavController().navigate(R.id.action_allDocumentsFragment_to_pdfViewFragment, extras)
    }
}
