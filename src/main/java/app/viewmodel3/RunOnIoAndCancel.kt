/*
 * Deletes mGeofence by row key on IO, posts HttpMethod.Delete on success, then cancels the calling
 * scope.
 */
package app.viewmodel3

import app.geofence.HttpMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import app.document.model.Error
import app.document.model.Success

class RunOnIoAndCancel(private val viewModel: GeofenceViewModel) {

    suspend operator fun CoroutineScope.invoke() {
        withContext(Dispatchers.IO) {
            when (val result = viewModel.repository.dataSource.deleteGeofence(viewModel.mGeofence.rowKey)) {
                is Success -> viewModel.eventLiveData.postValue(HttpMethod.Delete.INSTANCE)
                is Error -> {}
            }
        }
        // The receiver is the coroutine that deleteGeofence launched, so only that job is
        // cancelled, after either result.
        cancel()
    }
}
