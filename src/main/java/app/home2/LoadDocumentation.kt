package app.home2

import app.document.model.Error
import app.document.model.Success
import com.evbeno.user.base.model.Documentation

internal suspend fun loadDocumentation(viewModel: MainViewModel, documentId: Int) {
    val result = viewModel.barcodeState.source.getDocumentation(documentId.toString())
    // A failed lookup still emits a navigation event, with null, so observers always get an
    // answer.
    when (result) {
        is Success -> viewModel.navigationEvent.k(result.data as Documentation?)
        is Error -> viewModel.navigationEvent.k(null)
    }
}
