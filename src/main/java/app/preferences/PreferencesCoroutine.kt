/*
 * Posts Loading to the view model's messages and fetches preferences through the session client.
 * It then posts either PreferencesSuccess wrapping the response or ViewState.Error, so observers
 * see Loading before either outcome.
 */
package app.preferences

import app.settings.PreferencesSuccess
import app.settings.ViewState
import com.evbeno.settings.network.data.PreferencesResponse
import app.document.model.Success
import app.document.model.Error

class PreferencesCoroutine(
    private val viewModel: PreferenceViewModel
) {
    suspend fun run()
    {

        viewModel.messages.postValue(ViewState.Loading)

        when (val result = viewModel.session.client.fetchPreferences())
        {

            is Success -> {
                viewModel.messages.postValue(PreferencesSuccess(result.data as PreferencesResponse))
            }

            is Error -> {
                viewModel.messages.postValue(ViewState.Error)
            }

        }

    }
}
