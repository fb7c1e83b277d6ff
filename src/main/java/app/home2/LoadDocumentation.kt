package app.home2

import app.document.model.Error
import app.document.model.Success
import com.evbeno.user.base.model.Documentation
import com.evbeno.user.core.App

internal suspend fun loadDocumentation(viewModel: MainViewModel, documentId: Int) {
    val result = viewModel.barcodeState.source.getDocumentation(documentId.toString())
    // The documentation is kept for the dialogs that read it; a failed lookup clears it.
    when (result) {
        is Success -> App.instance.documentation = result.data as Documentation?
        is Error -> App.instance.documentation = null
    }
}
