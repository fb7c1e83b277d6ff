/*
 * Holds the route, the event streams and the video list that the auth and video-list handlers read
 * and write, and routes both reset and disconnect through requestAuth, which launches reset on the
 * IO dispatcher.
 */
package app.video2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.videolist.ConnectionAction
import app.videolist.VideoListAction
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.evbeno.user.base.model.response.RouteVideoInfo
import com.evbeno.user.core.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.io.SocketManager

class VideoViewModel : ViewModel() {

    /**
     * Loaded from storage on first access; the cast fails if nothing, or another type, is stored
     * under routeInfo.
     */
    private val routeInfoLazy = lazy {
        App.getInstance().getStorage().loadObject(
            RouteVideoInfo::class.java,
            "routeInfo"
        ) as RouteVideoInfo
    }
    val routeInfo: RouteVideoInfo by routeInfoLazy
    val gson: Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
    val authEvents: MutableLiveData<ConnectionAction> = MutableLiveData()
    val observedAuthEvents: MutableLiveData<ConnectionAction> = authEvents
    val videoEvents: MutableLiveData<VideoListAction> = MutableLiveData()
    val observedVideoEvents: MutableLiveData<VideoListAction> = videoEvents
    var videoList: ArrayList<Any> = ArrayList()

    fun requestAuth() {
        viewModelScope.launch(Dispatchers.IO) {
            reset(this@VideoViewModel)
        }
    }

    /** Leaves the dash-cam once the download is over, so the phone is back on its own network. */
    fun reset() {
        requestAuth()
    }

    /** Closes the socket to the dash-cam and leaves its network. */
    fun disconnect() {
        // runCatching absorbs any failure here, including a socket that was never assigned.
        runCatching { SocketManager.socket.close() }
        requestAuth()
    }

    companion object {
        /**
         * Posts a status pair from any thread by launching postStatus on the IO dispatcher.
         */
        fun emitStatus(viewModel: VideoViewModel, connectStatusId: Int, toastStatusId: Int) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                postStatus(viewModel, connectStatusId, toastStatusId)
            }
        }
    }
}
