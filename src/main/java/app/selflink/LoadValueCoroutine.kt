/*
 * Fetches the value stored under key. On success it keeps the value as sessionToken and emits a
 * RequestUrlEvent carrying it. An error leaves every state unchanged.
 */
package app.selflink

import app.document.model.Error
import app.document.model.Success
import app.event.RequestUrlEvent

suspend fun loadValueCoroutine(viewModel: SelfLinkViewModel, key: String) {
    val result = viewModel.repository.dataSource.fetchValue(key)
    when (result) {
        is Error -> {
        }

        is Success -> {
            viewModel.sessionToken = result.data as String
            viewModel.stateLive.value = RequestUrlEvent(result.data)
        }
    }
}
