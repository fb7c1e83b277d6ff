package app.home2

import app.document.model.Error
import app.document.model.Success
import com.evbeno.user.base.model.Documentation
import com.evbeno.user.core.App

internal suspend fun loadDocumentation(viewModel: MainViewModel, documentId: Int) {
    val result = viewModel.documentationStore.source.getDocumentation(documentId.toString())
    // The documentation is kept for the dialogs that read it; a failed lookup clears it.
    when (result) {
        is Success -> {
            val documentation = result.data as Documentation?
            App.instance.documentation = documentation
            // The sections the documentation screen lists, with the statuses of its documents.
            if (documentation != null) App.instance.pendingRequests = documentationSections(App.instance, documentation)
            // Per policy, whether its documents are resolved: the home tab's documentation dialogs show while they are not.
            if (documentation != null && App.instance.hasPolicyHomeSelected())
                App.instance.storage.putDocCompleted(App.instance.policyHomeSelected.actualPolicyId, documentation.areDocumentsResolved)
        }
        is Error -> App.instance.documentation = null
    }
}
