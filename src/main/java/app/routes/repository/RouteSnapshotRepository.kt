/*
 * Fetches the trip snapshots of one route and turns each into a TripSnapshot for drawing. A Ref
 * holder starts empty and goes to a RouteDaysListener inside the RequestResponse. The result is
 * read from that holder once requestRouteSnapshots returns.
 */
package app.routes.repository

import androidx.core.content.ContextCompat
import app.helpers.BaseDataSource
import app.volley.SnapshotDataSource
import com.evbeno.routes.network.data.SnapshotResponse
import com.evbeno.routes.ui.model.Route
import com.evbeno.user.core.App
import kotlin.jvm.internal.Ref
import app.snapshot.SnapshotRequest
import app.snapshot2.TripSnapshot
import com.evbeno.routes.R
import requests.RequestResponse

class RouteSnapshotRepository : BaseDataSource() {

    private val dataSource : SnapshotDataSource = SnapshotDataSource()

    suspend fun fetchSnapshots(route: Route): List<TripSnapshot> {
        // Filled in by the listener once the request completes
        val snapshotResponses = Ref.ObjectRef<List<SnapshotResponse>>()
        // Starting with an empty list means the mapping below returns an empty list when nothing
        // was stored in the holder.
        snapshotResponses.element = listOf()
        // The !! throws NullPointerException before any request is made when auth or its
        // accessToken is null.
        val snapshotRequest: RequestResponse =
            RequestResponse(
                auth?.accessToken!!,
                RouteDaysListener(1, snapshotResponses, this),
            )
        val request =
            SnapshotRequest(
                route.paginationSelf,
                snapshotRequest,
            )
        dataSource.requestRouteSnapshots(request, route.paginationSelf)
        // Snapshots with a non-null event3Value get R.color.red_break and all others white; lat,
        // lng and bearing stay null when location is null.
        return snapshotResponses.element.map { snapshot ->
            TripSnapshot(
                rowKey = snapshot.rowKey,
                routeId = route.startTime,
                lat = snapshot.location?.latitude,
                lng = snapshot.location?.longitude,
                bearing = snapshot.location?.bearing,
                colorToDraw = if (snapshot.event3Value != null) ContextCompat.getColor(App.holder.get(), R.color.red_break) else ContextCompat.getColor(App.holder.get(), R.color.white),
                isAccelerationEvent = snapshot.event0Value,
                isBrakingEvent = snapshot.event1Value,
                isSwiftEvent = snapshot.event2Value,
                overSpeedEventValue = snapshot.event3Value,
            )
        }
    }
}
