package auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.upload.DocumentUploader
import kotlinx.coroutines.launch
import java.io.File

/** The documentation screen's view model: it sends the chosen files of a policy's documents. */
class AuthRepository : ViewModel() {

    /**
     * Uploads the files (each with its action, "Add" or "Replace") of the policy, then tells
     * onComplete, on the main thread, whether the backend took them, with the files sent.
     */
    fun sendRevisionUpdate(
        policyId: String,
        files: ArrayList<Pair<File, String>>,
        onComplete: (Boolean, ArrayList<Pair<File, String>>) -> Unit
    ) {
        viewModelScope.launch {
            val success = DocumentUploader().uploadDocument(policyId, files)
            onComplete(success, files)
        }
    }
}
