package app.torrerix

import app.document.model.Error
import app.document.model.Success
import app.helpers.TextUtils2
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Obtiene la URL en el dispatcher de IO y publica el contenido descargado de ella.
 */
class IoDispatchCoroutine(private val owner: GeofenceManager) {
    suspend fun run() {
        // The network fetch and HTML download run on IO, so postValue is used off the main thread.
        withContext(Dispatchers.IO) {
            val associationMediatorLiveData = owner.pageContent
            when (val result = owner.repository.vmSource.fetchUrl()) {
                is Success -> {
                    val url = result.data as String
                    // An empty URL publishes nothing, leaving the previous content.
                    if (url.length > 0) {
                        associationMediatorLiveData.postValue(TextUtils2.fetchHtmlBody(URL(url)))
                    }
                }
                is Error -> {
                    // sin acción en caso de error
                }
            }
        }
    }

}
