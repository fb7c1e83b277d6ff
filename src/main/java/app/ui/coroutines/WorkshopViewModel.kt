/*
 * Holds the state of a workshop finder screen and exposes it to the view as LiveData: provinces,
 * cities and workshops come from WorkshopRepository, and a boolean flag comes from DataSource.
 * Each loading method launches in viewModelScope, mostly on Dispatchers.IO, and publishes its
 * results with postValue. Choosing a province loads its cities, and choosing a city loads its
 * workshops. These coroutines share selectedProvince, selectedCity and the three lists. The
 * province list is cached after the first successful fetch, while the workshop list is refilled on
 * every successful load. session must be set before runOnIo or loadForAccount is called.
 */
package app.ui.coroutines

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.citas.DistanceComparator
import app.document.model.Success
import app.model.City
import app.model.Province
import app.model.Workshop
import data.DataSource
import data.WorkshopRepository
import states.MapEvent
import states.MapEvent.MapEventReady
import states.MapEventError
import states.MapEventMarkers
import states.ViewStatus
import states.ViewStatus.ViewStatusIdle
import states.ViewStatus.ViewStatusLoading
import states.ViewStatusContent
import states.ViewStatusError
import states.WorkshopListState
import states.WorkshopState
import states.WorkshopState.WorkshopMenu
import states.WorkshopUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorkshopViewModel : ViewModel() {

    private val dataSource = DataSource()
    private val repository = WorkshopRepository()

    /**
     * Read by handleViewState for a city retry, by resetAndLoad and loadProvinces to mark the
     * province in MapEventMarkers, and by selectProvince to drop stale city results; no method
     * here sets it back to null.
     */
    private var selectedProvince: Province? = null
    private var selectedCity: City? = null
    /**
     * runOnIo passes this with !!, so it must be non-null by then or a NullPointerException is
     * thrown.
     */
    @JvmField var session: Workshop? = null

    private val submitResult = MutableLiveData<Boolean>()
    /**
     * Despite its name it carries MapEvent values: MapEventReady, MapEventMarkers and
     * MapEventError.
     */
    private val provinceState = MutableLiveData<MapEvent>()
    private val cityState = MutableLiveData<ViewStatus>()
    @JvmField val workshopState = MutableLiveData<WorkshopUiState>()
    private val saveResult = MutableLiveData<Boolean>()
    @JvmField val loadingState = MutableLiveData<WorkshopState>()

    /**
     * loadProvinces fetches only while this is empty, so one successful fetch serves every later
     * call.
     */
    private val provinces = ArrayList<Province>()
    private val cities = ArrayList<City>()
    /**
     * loadWorkshops and selectCity clear and refill this same list object in place rather than
     * replacing it.
     */
    @JvmField val workshops = ArrayList<Workshop>()

    fun getSubmitResult(): LiveData<Boolean> = submitResult
    fun loadWorkshops() {
        // postValue is needed because this runs on an IO thread, and LiveData.setValue throws off
        // the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            loadingState.postValue(WorkshopMenu)
            workshopState.postValue(WorkshopUiState.LoadingState)
            val result = repository.service.getWorkshops()
            // A non-Success result posts ErrorState.
            if (result is Success) {
                val lst = result.data as List<Workshop>
                if (workshops.isNotEmpty()) {
                    workshops.clear()
                }
                // Only this path sorts with DistanceComparator; selectCity keeps the order the
                // service returned.
                workshops.addAll(lst.sortedWith(DistanceComparator()))
                workshopState.postValue(WorkshopListState(workshops))
            } else workshopState.postValue(WorkshopUiState.ErrorState)
        }
    }

    /**
     * The state is always posted first; only the two retry states re-run a loader, and a city
     * retry does nothing while no province has been chosen.
     */
    fun handleViewState(viewState: WorkshopState) {
        viewModelScope.launch(Dispatchers.IO) {
            loadingState.postValue(viewState)
            when (viewState) {
                WorkshopState.WorkshopProvinceRetry -> loadProvinces()
                WorkshopState.WorkshopCityRetry -> selectedProvince?.let { selectProvince(it) }
                else -> {}
            }
        }
    }

    fun getLoadingState(): LiveData<WorkshopState> = loadingState

    fun resetAndLoad() {
        // This outer launch uses viewModelScope's main dispatcher, so the city selection is
        // cleared there, and only the province event is posted from IO.
        viewModelScope.launch {
            selectedCity = null
            cities.clear()
            cityState.postValue(ViewStatusIdle)
            viewModelScope.launch(Dispatchers.IO) {
                provinceState.postValue( when {
                    selectedProvince != null -> MapEventMarkers(selectedProvince, provinces)
                    else -> MapEventReady
                } )
            }
        }
    }

    /** Drops the city choice when the province selector changes (without posting the provinces again). */
    fun resetCity() {
        // Runs synchronously on the caller's thread, unlike resetAndLoad, and keeps
        // selectedProvince.
        selectedCity = null
        cities.clear()
        cityState.postValue(ViewStatusIdle)
    }

    /**
     * loadForAccount passes its policyId here as workshopId; a non-Success result posts nothing to
     * saveResult.
     */
    fun runOnIo(workshopId: Long) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val result = repository.service.saveWorkshop(workshopId, session!!)
                if (result is Success) saveResult.postValue(result.data as Boolean)
            }
        }
    }

    fun getSaveResult(): LiveData<Boolean> = saveResult

    fun fetchFlag() {
        viewModelScope.launch(Dispatchers.IO) {
            // MapEventReady is posted before the request, whatever the result; a non-Success
            // result leaves submitResult unchanged.
            provinceState.postValue(MapEventReady)
            val result = dataSource.service.fetchFlag()
            if (result is Success) {
                submitResult.postValue(result.data as Boolean)
            }
        }
    }

    fun getMapEvent(): LiveData<MapEvent> = provinceState
    fun getCityState(): LiveData<ViewStatus> = cityState

    fun getWorkshopState() = workshopState
    fun loadProvinces() {
        viewModelScope.launch(Dispatchers.IO) {
            cityState.postValue(ViewStatusIdle)
            workshopState.postValue(WorkshopUiState.LoadingState)
            // With a cached list no request is made, and the markers are posted again with the
            // current selectedProvince.
            if (provinces.isNotEmpty()) {
                provinceState.postValue(MapEventMarkers(selectedProvince, provinces))
            } else {
                val result = repository.service.getProvinces()
                // If the fetch fails, provinces stays empty and nothing reaches provinceState, so
                // the next call tries again.
                if (result is Success) {
                    val lst = result.data as List<Province>
                    provinces.addAll(lst)
                    provinceState.postValue(MapEventMarkers(selectedProvince, provinces))
                }
            }
        }
    }

    fun selectCity(city: City) {
        // The city event is posted first; if the workshop request fails, workshops keeps its
        // previous contents.
        viewModelScope.launch {
            selectedCity = city
            cityState.postValue(ViewStatusError(city))
            viewModelScope.launch(Dispatchers.IO) {
                val result = repository.service.getWorkshopsByCity(city.id)
                if (result is Success) {
                    val lst = result.data as List<Workshop>
                    if (workshops.isNotEmpty()) {
                        workshops.clear()
                    }
                    workshops.addAll(lst)
                    workshopState.postValue(WorkshopListState(workshops))
                }
            }
        }
    }

    fun selectProvince(province: Province) {
        viewModelScope.launch {
            selectedProvince = province
            provinceState.postValue(MapEventError(province))
            selectedCity = null
            if (cities.isNotEmpty()) {
                cities.clear()
            }
            // cities was cleared before this launch, so addAll starts from an empty list. The cities
            // of a province that is no longer selected are dropped.
            viewModelScope.launch(Dispatchers.IO) {
                workshopState.postValue(WorkshopUiState.LoadingState)
                val result = repository.service.getCities(province.id)
                if (result is Success && selectedProvince == province) {
                    val lst = result.data as List<City>
                    // An empty city list posts ViewStatusLoading and leaves cities empty.
                    if (lst.isEmpty()) {
                        cityState.postValue(ViewStatusLoading)
                    } else {
                        cities.addAll(lst)
                        cityState.postValue(ViewStatusContent(selectedCity, cities))
                    }
                }
            }
        }
    }

    // The names WorkshopFragment observes and calls.
    val permissionState: LiveData<Boolean> get() = submitResult
    /**
     * These properties return the same MutableLiveData objects as the getters above, so both sets
     * of names see the same events.
     */
    val mapLocationState: LiveData<MapEvent> get() = provinceState
    val viewsState: LiveData<ViewStatus> get() = cityState
    val serviceModeState: LiveData<WorkshopUiState> get() = workshopState

    /**
     * The cast throws ClassCastException unless the object implements the suspend
     * CoroutineScope.() -> Unit function type. Each step runs as its own coroutine, which is
     * cancelled when the ViewModel is cleared.
     */
    private fun launchStep(step: Any) {
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(block = step as suspend CoroutineScope.() -> Unit)
    }

    fun updateState(state: WorkshopState) = launchStep(PublishItemCoroutine(this, state, null))

    /** Location is on and allowed: check again and load the workshops around. */
    fun onLocationEnabled() = launchStep(ShowPermissionNeededCoroutine(this, null))

    /** Nearby mode: drop the selection and the list, then look for the workshops around. */
    fun showEmptyState() {
        // These are two separate coroutines, and the second step does not wait for the first to
        // finish.
        launchStep(ClearStateCoroutine(this, null))
        launchStep(ShowPermissionNeededCoroutine(this, null))
    }

    /** Search mode: the provinces load. */
    fun ensureProvincesLoaded() = launchStep(ShowDisconnectedCoroutine(this, null))

    fun selectWorkshop(workshop: Workshop) = launchStep(SelectItemCoroutine(this, workshop, null))

    /** Asks the selected workshop for an appointment for the policy. */
    fun loadForAccount(policyId: Long) = runOnIo(policyId)
}
