package app.layout

import android.app.Activity
import androidx.window.layout.G_2
import app.flow.MappedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

class WindowLayoutCollector(private val holder: LayoutTracker, private val activity: Activity) {
    /**
     * Suspends while the flow emits; callback is read per emission, so null drops that layout.
     */
    suspend fun collect() {
        // layout updates of the activity, mapped through the holder and passed on only when they change
        MappedFlow(flow(G_2(holder.tracker, activity, null)), holder, 1).distinctUntilChanged().collect { layout -> holder.callback?.collectLayout(layout) }
    }
}
