/*
 * Handles two geofence actions, chosen by the type code, which also fixes how fragment and payload
 * are cast. Type 0 comes from the name dialog's save button: it reads the typed name and builds
 * zone JSON for the circle and the polygon held by the navigator's fragment, taking only those
 * that are set. It then launches an add or update request on the view model. Any other type puts
 * the GeofenceFragment into edit mode and retitles it with the geofence's name.
 */
package geofence.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.geofence.Geofence
import app.geofence.GeoMode
import app.geofence2.GeofenceZoneHelper
import app.ui.LayoutBindings
import com.evbeno.geofencing.R
import com.evbeno.geofencing.ui.fragment.GeofenceFragment
import com.evbeno.geofencing.ui.input.GeofenceName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GeofenceActionClickListener(
        val fragment: Fragment,
        val payload: Any,
        val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {

        when(type) {
            0 -> {
                val fragment = fragment as GeofenceNameFragment
                val payload = payload as LayoutBindings
                val geofenceButton = fragment.geofenceButton
                // content of GeofenceName in Dialog
                val geofenceName = payload.content as GeofenceName
                // get input text from GeofenceName in Dialog
                val name = geofenceName.inputText
                // Mode 0 adds a new zone through addZonePostJsonRequest; any other mode (for
                // example 1) sends the same JSON through updateZoneSendGeofenceEvent instead.
                when(geofenceButton.mode) {
                    0 -> {
                        // The circle and polygon checks are independent: if both shapes are set,
                        // two requests are launched, one per shape, and if neither is set nothing
                        // is sent.
                        if (geofenceButton.fragment.geofenceCircle != null) {
                            val viewModel = geofenceButton.fragment.geofenceViewModel
                            val jsonObj = GeofenceZoneHelper.buildCircleZoneJson(geofenceButton.fragment.geofenceCircle!!, name)

                            // viewModelScope with Dispatchers.IO keeps the request off the main
                            // thread, and the request is tied to the view model's lifetime, not
                            // the dialog's.
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                viewModel.addZonePostJsonRequest(jsonObj)
                            }
                        }
                        if (geofenceButton.fragment.geofencePolygon != null) {
                            val viewModel = geofenceButton.fragment.geofenceViewModel
                            val jsonObj = GeofenceZoneHelper.buildPolygonZoneJson(geofenceButton.fragment.geofencePolygon!!, name)

                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                viewModel.addZonePostJsonRequest(jsonObj)
                            }
                        }
                    }
                    else -> {
                        // Same shape handling as mode 0, but each shape's JSON goes to the update
                        // call.
                        if (geofenceButton.fragment.geofenceCircle != null) {
                            val viewModel = geofenceButton.fragment.geofenceViewModel
                            val jsonObj = GeofenceZoneHelper.buildCircleZoneJson(geofenceButton.fragment.geofenceCircle!!, name)

                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                viewModel.updateZoneSendGeofenceEvent(jsonObj)
                            }
                        }
                        if (geofenceButton.fragment.geofencePolygon != null) {
                            val viewModel = geofenceButton.fragment.geofenceViewModel
                            val jsonObj = GeofenceZoneHelper.buildPolygonZoneJson(geofenceButton.fragment.geofencePolygon!!, name)

                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                viewModel.updateZoneSendGeofenceEvent(jsonObj)
                            }
                        }
                    }
                }
                // Dismisses right after the launches without waiting for them, so the requests
                // keep running after the dialog is gone.
                fragment.dismiss()
            }
            else -> {
                val fragment = fragment as GeofenceFragment
                val payload = payload as Geofence

                // goto EDIT mode ui
                val viewModel = fragment.geofenceViewModel
                // The mode change is published asynchronously on IO, while the title below is set
                // at once on the calling thread; the title does not wait for the mode to switch.
                viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.publishAction(GeoMode.EDIT) }
                // The title is the cleaned edit_your_place string, a space, then payload.name.
                fragment.setTitle("${fragment.getCleanString(R.string.edit_your_place)} ${payload.name}")
            }
        }
    }
}
