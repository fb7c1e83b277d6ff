/*
 * Sends a new geofence's JSON and posts HttpMethod.Post on success. An Error posts nothing, so
 * observers get no event.
 */
package app.viewmodel3

import app.geofence.HttpMethod
import app.document.model.Error
import app.document.model.Success
import org.json.JSONObject

class PostJsonRequest(private val viewModel: GeofenceViewModel, private val json: JSONObject) {

    suspend operator fun invoke() {
        when (val result = viewModel.repository.dataSource.putNewGeofenceAwaiting(json)) {
            is Success -> viewModel.eventLiveData.postValue(HttpMethod.Post.INSTANCE)
            is Error -> {}
        }
    }
}
