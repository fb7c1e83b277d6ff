package app.calendar2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.document.model.CalendarEvent
import app.document.model.LoadState
import app.repository.SnapshotRepository
import app.snapshot2.SelectionEvent
import com.google.common.util.concurrent.e_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import v1.ApiResponse

class MapViewModel: ViewModel() {

    val snapshotRepository = SnapshotRepository()
    val loadState = MutableLiveData<LoadState>()

    val markers = MutableLiveData<List<ApiResponse>>()


    val videoTypes = MutableLiveData<SelectionEvent>()
    /**
     * This is the same object as videoTypes, so a value posted to either one reaches observers of
     * both.
     */
    val videoTypesLive: MutableLiveData<SelectionEvent> = videoTypes


    /**
     * Loading runs on Dispatchers.IO, off the caller's thread.
     */
    fun loadSnapshots(event: CalendarEvent) {
        e_2.m(this)
            .launch(Dispatchers.IO) {
                EmitEnumCoroutine(viewModel =  this@MapViewModel, event = event).load()
            }
    }

    fun setVideoType(newVideoType: SelectionEvent) {
        e_2.m(this)
            .launch(Dispatchers.IO) {
                EmitUpdateCoroutine(viewModel = this@MapViewModel, newVideoType).load()
            }
    }
}
