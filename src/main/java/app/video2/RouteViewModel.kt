package app.video2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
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
        )!!
    }
    
    val routeInfo: RouteVideoInfo by routeInfoLazy
    val authEvents = MutableLiveData<ButtonAction>()
    val observedAuthEvents = authEvents
    val videoEvents = MutableLiveData<ButtonAction>()
    val observedVideoEvents = videoEvents

    init {
        // postValue applies the disabled state later on the main thread, not at once.
        videoEvents.postValue(ButtonAction.ButtonDisabled)
    }
}
