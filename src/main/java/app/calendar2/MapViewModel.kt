/*
 * Holds the map screen's state as LiveData: load progress, the coloured route points and the
 * current selection. loadSnapshots sets LOADING and runs RouteSnapshotsLoader on IO, which either
 * fills markers through SnapshotMarkersLoader or posts FAIL. setState and setSelection hand their
 * event to coroutine blocks launched on IO.
 */
package app.calendar2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.document.model.CalendarEvent
import app.document.model.LoadState
import app.routing.SnapshotResultRepository
import app.snapshot2.SelectionEvent
import androidx.lifecycle.viewModelScope
import androidx.core.util.Pair
import com.evbeno.routes.ui.model.Route
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MapViewModel: ViewModel() {

    val snapshotRepository = SnapshotResultRepository()
    @JvmField val loadState = MutableLiveData<CalendarEvent>()
    /**
     * Each *Live getter returns the same object as its field, so observers of either name see the
     * same values.
     */
    val loadStateLive: MutableLiveData<CalendarEvent> get() = loadState

    /** The route's points with the colour of each, as drawn on the map. */
    val markers = MutableLiveData<List<Pair<LatLng, Int>>>()
    val routeLive: MutableLiveData<List<Pair<LatLng, Int>>> get() = markers


    @JvmField val videoTypes = MutableLiveData<SelectionEvent>()
    val videoTypesLive: MutableLiveData<SelectionEvent> = videoTypes


    fun setState(event: CalendarEvent) {
        viewModelScope.launch(Dispatchers.IO, block = EmitEnumCoroutine(this, event, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Loads the route's snapshots; the route's points come to routeLive. */
    fun loadSnapshots(route: Route) {
        // This uses value rather than postValue, so loadSnapshots must be called on the main
        // thread.
        loadState.value = LoadState.LOADING
        viewModelScope.launch(Dispatchers.IO) {
                RouteSnapshotsLoader(this@MapViewModel, route).load()
            }
    }

    fun setSelection(newVideoType: SelectionEvent) {
        viewModelScope.launch(Dispatchers.IO, block = EmitUpdateCoroutine(this, newVideoType, null) as suspend CoroutineScope.() -> Unit)
    }
}
