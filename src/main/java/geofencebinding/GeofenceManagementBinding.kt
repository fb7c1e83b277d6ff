package geofencebinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evbeno.geofencing.R

/**
 * The views of the geofence list (fragment_geofence_management): the loading view, the card with
 * the list and its new-geofence button (card1, button1), and the card shown when there is none to
 * list, with its text and create button (card2, layout, button).
 */
class GeofenceManagementBinding(
    @JvmField val root: View,
    @JvmField val loading: View,
    @JvmField val card1: View,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val button1: View,
    @JvmField val card2: View,
    @JvmField val layout: View,
    @JvmField val button: View
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): GeofenceManagementBinding {
            val root = inflater.inflate(R.layout.fragment_geofence_management, parent, attach)
            return GeofenceManagementBinding(
                root, root.findViewById(R.id.geofenceLoading), root.findViewById(R.id.geofenceListCard),
                root.findViewById(R.id.geofenceList), root.findViewById(R.id.geofenceAddButton),
                root.findViewById(R.id.geofenceEmptyCard), root.findViewById(R.id.geofenceEmptyText),
                root.findViewById(R.id.geofenceCreateButton)
            )
        }
    }
}
