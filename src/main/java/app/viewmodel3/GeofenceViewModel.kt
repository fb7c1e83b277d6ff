package app.viewmodel3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.geofence.GeoEvent
import app.geofence.GeoMode
import app.geofence.GeoModeState
import app.geofence.Geofence
import app.geofence.EditClicked
import app.geofence.GeofenceShape
import app.geofence.SelectedTypeState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import repositories.GeofenceApi

class GeofenceViewModel : ViewModel() {

    /**
     * Must be assigned before any action reads it.
     */
    lateinit var mGeofence: Geofence
    val repository = GeofenceApi()
    /**
     * Exposed read-only below; postValue lets actions write from background threads.
     */
    val stateLiveData = MutableLiveData<GeoEvent>()
    val state: LiveData<GeoEvent> = stateLiveData
    val eventLiveData = MutableLiveData<Any>()
    val events: LiveData<Any> = eventLiveData
    var shape = GeofenceShape.CIRCLE

    fun changeShape(shape: GeofenceShape) {
        // Assigned before launching, so shape already holds the new value when the IO job runs.
        this@GeofenceViewModel.shape = shape
        viewModelScope.launch(Dispatchers.IO) {
            stateLiveData.postValue(SelectedTypeState(shape))
        }
    }

    /** Tells the map which mode it is in. */
    fun publishAction(mode: GeoMode) {
        stateLiveData.postValue(GeoModeState(mode))
    }

    /** A new geofence: the map starts in the given mode with nothing loaded. */
    fun verifyingGeofenceData(mode: GeoMode) {
        viewModelScope.launch(Dispatchers.IO) { publishAction(mode) }
    }

    /** A stored geofence: the map shows it read-only once the backend gives it. */
    fun updateGeofenceData(ref: String) {
        viewModelScope.launch { RefreshGeofences(this@GeofenceViewModel, ref)() }
    }

    fun deleteGeofence() {
        viewModelScope.launch { with(RunOnIoAndCancel(this@GeofenceViewModel)) { invoke() } }
    }

    suspend fun addZonePostJsonRequest(json: JSONObject) = PostJsonRequest(this, json)()

    suspend fun updateZoneSendGeofenceEvent(json: JSONObject) = SendGeofenceEvent(this, json)()

    /** Asks for the name to save the drawn geofence under: empty for a new one, else its own. */
    fun saveGeofence() {
        viewModelScope.launch(Dispatchers.IO) {
            stateLiveData.postValue(EditClicked(if (this@GeofenceViewModel::mGeofence.isInitialized) mGeofence.name else ""))
        }
    }

    /** Asks for the (new) name of the geofence being edited, the stored one filled in. */
    fun updateGeofence() {
        viewModelScope.launch(Dispatchers.IO) { EmitGeofenceName(this@GeofenceViewModel)() }
    }

    /** Clears the drawing: the map runs the given step, then hides clear and undo. */
    fun clearGeofence(callback: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { emitCallbackValue(callback) }
    }

    fun emitCallbackValue(callback: () -> Unit) = EmitCallbackValue(this, callback)()
}
