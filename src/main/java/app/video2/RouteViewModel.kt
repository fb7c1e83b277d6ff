package app.video2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.videolist.ButtonAction
import com.evbeno.user.base.model.response.RouteVideoInfo
import com.evbeno.user.core.App

class RouteViewModel : ViewModel() {
    /**
     * Loaded once, on the first read of routeInfo. The !! throws if storage holds no "routeInfo"
     * object.
     */
    private val routeInfoLazy = lazy {
        App.getInstance().getStorage().loadObject(
            RouteVideoInfo::class.java,
            "routeInfo"
        ) as RouteVideoInfo
    }
    
    val routeInfo: RouteVideoInfo by routeInfoLazy
    val authEvents = MutableLiveData<RouteVideoInfo>()
    val observedAuthEvents = authEvents
    val videoEvents = MutableLiveData<ButtonAction>()
    val observedVideoEvents = videoEvents

    init {
        // postValue applies the disabled state later on the main thread, not at once.
        videoEvents.postValue(ButtonAction.ButtonDisabled.INSTANCE)
    }

    /** The export button's state and the export request (a DownloadButton). */
    val exportResult get() = observedVideoEvents

    /** The route whose videos these are, for the screen's header. */
    val uploadState get() = observedAuthEvents

    /** Enables the export button. */
    fun reset() {
        viewModelScope.launch(Dispatchers.IO) { resetJob(this@RouteViewModel) }
    }

    /** Publishes the route, once its videos are listed. */
    fun publishVideos() {
        viewModelScope.launch(Dispatchers.IO) { publishVideoJob(this@RouteViewModel) }
    }

    /** Asks to export the selected videos of the route. */
    fun finishVideo() {
        videoUrlJob(this)
    }
}
