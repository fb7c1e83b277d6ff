/*
 * Reacts to view-model state changes for a geofence. A loaded geofence is drawn on the map, and
 * each completed delete, create or update shows a one-button confirmation dialog. The three
 * dialogs differ only in their message and in the GeofenceNavigator index (1, 2 or 3) that the
 * accept button runs. States not matched here are ignored.
 */
package app.geofence.ui

import com.evbeno.geofencing.R

import app.consent.InfoDialog
import app.consent.OneButton
import app.consent.SingleButtonDialogFragment
import app.geofence.GeofenceGet
import app.geofence.HttpMethod
import com.evbeno.geofencing.ui.fragment.GeofenceFragment

class GeofenceStateHandler(
    private val fragment: GeofenceFragment
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        // Any value that is not an HttpMethod throws a ClassCastException.
        val state = obj as HttpMethod
        when (state) {
            is GeofenceGet -> {
                fragment.setTitle((state as GeofenceGet).geofence.name)
                // The map must already have been stored by MapReadyCallback; googleMap!! throws if
                // a geofence arrives first.
                val map = fragment.googleMap!!
                val geofence = (state as GeofenceGet).geofence
                fragment.showGeofence(geofence, map)
            }
            HttpMethod.Delete.INSTANCE -> {
                // mapController holds the delete confirmation dialog stored by
                // GeofenceClickListener. It is null if no confirmation was shown, so the dialog is
                // dismissed only when it is present.
                val controller = fragment.mapController
                if (controller != null) {
                    controller.dismiss()
                }
                val drawable = R.drawable.ic_geofence_done
                val cleanString = fragment.getString(R.string.geofence_deleted)
                val info = InfoDialog(drawable, cleanString, "")
                val label = fragment.getCleanString(R.string.accept_button)
                val button = OneButton(label, GeofenceNavigator(fragment, 1))
                val singleDialog = SingleButtonDialogFragment()
                singleDialog.info = info
                singleDialog.button = button
                fragment.showDialog(singleDialog)
            }
            HttpMethod.Post.INSTANCE -> {
                val drawable = R.drawable.ic_geofence_done
                val cleanString = fragment.getString(R.string.geofence_saved)
                val info = InfoDialog(drawable, cleanString, "")
                val label = fragment.getCleanString(R.string.accept_button)
                val button = OneButton(label, GeofenceNavigator(fragment, 2))
                val singleDialog = SingleButtonDialogFragment()
                singleDialog.info = info
                singleDialog.button = button
                fragment.showDialog(singleDialog)
            }
            HttpMethod.Put.INSTANCE -> {
                val drawable = R.drawable.ic_geofence_done
                val cleanString = fragment.getString(R.string.geofence_updated)
                val info = InfoDialog(drawable, cleanString, "")
                val label = fragment.getCleanString(R.string.accept_button)
                val button = OneButton(label, GeofenceNavigator(fragment, 3))
                val singleDialog = SingleButtonDialogFragment()
                singleDialog.info = info
                singleDialog.button = button
                fragment.showDialog(singleDialog)
            }
        }
    }
}
