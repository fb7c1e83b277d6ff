/*
 * Routes a button click on the geofence screen by index: 0 shows the name help dialog, 1 asks for
 * delete confirmation, 2 saves, 3 updates, and any other index clears the drawn geofence through
 * the view model.
 */
package app.geofence.ui

import com.evbeno.geofencing.R

import android.view.View
import app.consent.InfoDialog
import com.evbeno.geofencing.ui.fragment.GeofenceFragment
import geofence.ui.ConfirmDialogFragment
import geofence.ui.GeofenceNameFragment

class GeofenceClickListener(
    private val fragment: GeofenceFragment,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                val drawable = R.drawable.ic_workshop_request_sent
                val cleanString = fragment.getString(R.string.geofence_name_help)
                val info = InfoDialog(drawable, cleanString, "")
                val button = GeofenceNavigator(fragment, 0)
                val geofenceNameFragment = GeofenceNameFragment()
                geofenceNameFragment.info = info
                geofenceNameFragment.geofenceButton = button
                // activity!! throws if the fragment is not attached to an activity when the click
                // arrives.
                val activity = fragment.activity!!
                val fragmentManager = activity.supportFragmentManager
                val tag = "DialogGeofence"
                geofenceNameFragment.show(fragmentManager, tag)
            }
            1 -> {
                val action = GeofenceActionLambda(fragment, 0)
                val confirmDialog = ConfirmDialogFragment()
                confirmDialog.deleteListener = action
                // The confirm dialog is kept in mapController so that GeofenceStateHandler can
                // dismiss it when the Delete state arrives; GeofenceActionLambda kind 0 runs the
                // delete once the user confirms.
                fragment.mapController = confirmDialog
                fragment.showDialog(confirmDialog)
            }
            2 -> {
                val value = fragment.geofenceViewModel
                value.saveGeofence()
            }
            3 -> {
                val value = fragment.geofenceViewModel
                value.updateGeofence()
            }
            else -> {
                val value = fragment.geofenceViewModel
                // Kind 1 is the callback that removes a circle's first marker or clears every
                // other shape.
                value.clearGeofence(GeofenceActionLambda(fragment, 1))
            }
        }
    }
}
