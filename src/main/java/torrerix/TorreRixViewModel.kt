package torrerix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.document.model.Success
import app.documents.UserDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The legal notices' address: the backend gives the page of the app's language. */
class TorreRixViewModel : ViewModel() {
    val result = MutableLiveData<String>()

    /** Publishes the address once known; an empty one or a failed call publishes nothing. */
    suspend fun resolveUrl() {
        val url = withContext(Dispatchers.IO) { UserDataRepository().fetchTermsUrl() }
        if (url is Success && (url.data as String).isNotEmpty()) result.postValue(url.data as String)
    }
}
