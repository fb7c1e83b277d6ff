/*
 * Adds the shape type, name and row key to the JSON, sends it as an update, and posts
 * HttpMethod.Put on success.
 */
package app.viewmodel3

import app.geofence.HttpMethod
import app.document.model.Error
import app.document.model.Success
import org.json.JSONObject

class SendGeofenceEvent(private val viewModel: GeofenceViewModel, private val json: JSONObject) {

    suspend operator fun invoke() {
        json.put("type", viewModel.shape.type)
        json.put("name", viewModel.mGeofence.name)
        json.put("ref", viewModel.mGeofence.rowKey)
        when (val result = viewModel.repository.dataSource.putNewGeofenceBlocking(json)) {
            is Success -> viewModel.eventLiveData.postValue(HttpMethod.Put.INSTANCE)
            is Error -> {}
        }
    }
}
