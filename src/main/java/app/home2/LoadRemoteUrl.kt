package app.home2

import app.document.model.Error
import app.document.model.Success
import app.helpers.TextUtils2
import java.net.URL

internal suspend fun loadRemoteUrl(viewModel: MainViewModel) {
    val result = viewModel.termsStore.source.getUrl()
    when (result) {
        is Success -> {
            val url = result.data as String
            // An empty URL publishes nothing, and only a failed lookup publishes an empty message.
            if (url.length > 0) {
                viewModel.errorMessage.postValue(TextUtils2.fetchHtmlBody(URL(url)))
            }
        }
        is Error -> viewModel.errorMessage.postValue("")
    }
}
