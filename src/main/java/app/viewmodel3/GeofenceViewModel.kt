package app.viewmodel3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.geofence.GeofenceShape
import geofence.IGeofence
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repositories.GeofenceApi

class GeofenceViewModel : ViewModel() {

    /**
     * Must be assigned before any action reads it.
     */
    lateinit var mGeofence: IGeofence
    val repository = GeofenceApi()
    /**
     * Exposed read-only below; postValue lets actions write from background threads.
     */
    val stateLiveData = MutableLiveData<Any>()
    val state: LiveData<Any> = stateLiveData
    val eventLiveData = MutableLiveData<Any>()
    val events: LiveData<Any> = eventLiveData
    var shape = GeofenceShape.CIRCLE

    fun changeShape(shape: GeofenceShape) {
        // Assigned before launching, so shape already holds the new value when the IO job runs.
        this@GeofenceViewModel.shape = shape
        viewModelScope.launch(Dispatchers.IO) {
            PublishEvent(this@GeofenceViewModel, shape)()
        }
    }
}
