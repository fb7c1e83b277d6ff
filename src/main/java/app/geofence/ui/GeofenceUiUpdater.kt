/*
 * Applies geo events to the geofence fragment's map and controls, one branch per event kind.
 * GeofenceInitialized undoes the last drawing step, GeoModeState sets control visibility for the
 * create, edit or read mode, SelectedTypeState switches between circle and polygon drawing,
 * EditClicked opens the name dialog, and CleanMap runs the event's own function and then hides
 * clear and undo. The fragment's geoMarkerList, routePolylines, geofencePolygon and geofenceCircle
 * are shared state, and the undo branch keeps them in step with what is drawn on the map. binding
 * must be non-null while events arrive, or the !! assertions throw.
 */
package app.geofence.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import app.consent.InfoDialog
import app.geofence.CleanMap
import app.geofence.EditClicked
import app.geofence.GeoEvent
import app.geofence.GeoMode
import app.geofence.GeoModeState
import app.geofence.GeofenceInitialized
import app.geofence.GeofenceShape
import app.geofence.SelectedTypeState
import app.helpers.TextUtils2
import com.evbeno.geofencing.R
import com.evbeno.geofencing.ui.fragment.GeofenceFragment
import geofence.ui.GeofenceNameFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GeofenceUiUpdater(private val fragment: GeofenceFragment) : (GeoEvent) -> Unit {

    override operator fun invoke(event: GeoEvent) {
        when (event) {
            is GeofenceInitialized -> {
                val binding = fragment.binding!!
                val undoButton = binding.undoButton
                // No marker has been placed, so there is nothing to undo.
                if (fragment.geoMarkerList.isEmpty()) {
                    undoButton.visibility = View.GONE
                } else if (fragment.geofenceCircle != null) {
                    fragment.removeFirstMarker()
                    undoButton.visibility = View.GONE
                } else {
                    // The type button is disabled here; only the full-clear branch below sets it
                    // again, from whether any markers remain.
                    binding.typeButton.isEnabled = false
                    val currentBinding = fragment.binding!!
                    // An open shape with no polygon yet loses one line and one marker. For
                    // example, markers A,B,C with lines AB,BC become markers A,B with line AB.
                    if (fragment.geofencePolygon == null && fragment.routePolylines.isNotEmpty()) {
                        // open shape: drop the last line and the last marker
                        val lastLine = fragment.routePolylines.removeLastOrNull()
                        if (lastLine != null) {
                            lastLine.remove()
                        }
                        // geoMarkerList cannot be empty here, because the first branch already
                        // handled that case, so last() does not throw.
                        fragment.geoMarkerList.last().remove()
                        fragment.geoMarkerList.removeAt(fragment.geoMarkerList.lastIndex)
                    } else if (fragment.geofencePolygon != null) {
                        // closed shape: drop the last two lines, the last two markers and the shape itself
                        val marker = fragment.geoMarkerList[fragment.geoMarkerList.size - 2]
                        val lastLine = fragment.routePolylines.last()
                        val previousLine = fragment.routePolylines[fragment.routePolylines.size - 2]
                        // Both lines are captured before they are removed from the list, so they
                        // can still be erased from the map afterwards.
                        fragment.routePolylines.remove(lastLine)
                        fragment.routePolylines.remove(previousLine)
                        fragment.geoMarkerList.remove(marker)
                        // removeAt returns the marker it removed, and that marker is erased from
                        // the map in the same expression.
                        fragment.geoMarkerList.removeAt(fragment.geoMarkerList.lastIndex).remove()
                        marker.remove()
                        lastLine.remove()
                        previousLine.remove()
                        // geofencePolygon is read into a local so the null check smart-casts the
                        // mutable property.
                        val shape = fragment.geofencePolygon
                        if (shape != null) {
                            shape.remove()
                        }
                        // Clearing geofencePolygon means the next undo takes the open-shape
                        // branch.
                        fragment.geofencePolygon = null
                    } else {
                        // When there is neither a polygon nor any lines, every marker is removed
                        // and then the whole map is cleared.
                        for (marker in fragment.geoMarkerList) {
                            marker.remove()
                        }
                        fragment.geoMarkerList.clear()
                        // googleMap!! throws if the map is null at this point.
                        fragment.googleMap!!.clear()
                        // These checks read geoMarkerList after clear(), so in this branch the
                        // buttons resolve to hidden and disabled.
                        currentBinding.undoButton.visibility =
                            if (fragment.geoMarkerList.isNotEmpty()) View.VISIBLE else View.GONE
                        currentBinding.clearButton.visibility =
                            if (fragment.geoMarkerList.isNotEmpty()) View.VISIBLE else View.GONE
                        currentBinding.saveButton.isEnabled = fragment.geoMarkerList.isNotEmpty()
                        currentBinding.typeButton.isEnabled = fragment.geoMarkerList.isNotEmpty()
                    }
                }
            }

            is GeoModeState -> {
                // The mode is stored on the fragment first, because every visibility rule below
                // reads it back.
                fragment.mGeoMode = event.geoMode
                // Scan shows only in CREATE, the edit layout and clear show only in EDIT, and the
                // type button is hidden in EDIT.
                val scanButtonVisiblity = if (fragment.mGeoMode == GeoMode.CREATE) View.VISIBLE else View.GONE
                fragment.binding!!.scanButton.visibility =  scanButtonVisiblity


                val radiusButtonVisibility = if (fragment.mGeoMode == GeoMode.EDIT) View.VISIBLE else View.GONE
                fragment.binding!!.editModeLayout.visibility =  radiusButtonVisibility

                val getTypeButtonVisibility = if (fragment.mGeoMode == GeoMode.EDIT) View.GONE else View.VISIBLE
                fragment.binding!!.typeButton.visibility = getTypeButtonVisibility

                // Undo shows only in EDIT with a polygon, and next shows in any non-READ mode
                // unless the shape is a polygon. For example, EDIT with POLYGON shows undo but
                // hides next, while CREATE with CIRCLE shows next.
                val hasRadiusWithEditPreview = if (fragment.mGeoMode == GeoMode.EDIT && fragment.geoShape == GeofenceShape.POLYGON) View.VISIBLE else View.GONE
                fragment.binding!!.undoButton.visibility =  hasRadiusWithEditPreview

                val hasRadiusWithEdit = if (fragment.mGeoMode == GeoMode.EDIT) View.VISIBLE else View.GONE
                fragment.binding!!.clearButton.visibility = hasRadiusWithEdit

                val nextButtonVisiblity = if (fragment.mGeoMode != GeoMode.READ && fragment.geoShape != GeofenceShape.POLYGON) View.VISIBLE else View.GONE
                fragment.binding!!.nextButton.visibility =  nextButtonVisiblity

                val editTextVisibility =  if (fragment.mGeoMode != GeoMode.READ ) View.VISIBLE else View.GONE
                fragment.binding!!.nameInput.visibility =  editTextVisibility

                // Settings show only in READ mode while no session is active.
                val settingsButtonVisibility =  if (fragment.mGeoMode == GeoMode.READ && !fragment.sessionViewModel.isGeofenceActive) View.VISIBLE else View.GONE
                fragment.binding!!.settingsButton.visibility =  settingsButtonVisibility

                // An active session adds a notice in every mode; stripHtml removes markup from the
                // string resource before it is shown.
                if(fragment.sessionViewModel.isGeofenceActive) {
                    val message = fragment.getCleanString(R.string.geofence_is_disabled_by_an_active_session)
                    fragment.showMessage(TextUtils2.stripHtml(message))
                }
                // Only CREATE sets the title here; other modes keep the current one.
                if (fragment.mGeoMode == GeoMode.CREATE) {
                    fragment.setTitle(fragment.getCleanString(R.string.set_geofencing_title))
                }

            }
            is SelectedTypeState -> {
                // The shape is stored even in READ mode, but only non-READ modes redraw the map
                // and change the controls.
                fragment.geoShape = event.type

                if(fragment.mGeoMode != GeoMode.READ) {
                    val geofenceViewModel = fragment.geofenceViewModel
                    // The redraw is wrapped in a lambda and handed to the view model rather than
                    // run here. CIRCLE clears the drawn geofences, and any other type removes the
                    // first marker.
                    val redrawShape = {
                        if (event.type == GeofenceShape.CIRCLE) {
                            fragment.clearGeofences()
                        } else {
                            fragment.removeFirstMarker()
                        }
                    }
                    // The emission is launched on Dispatchers.IO and not awaited, so the controls
                    // below are set without waiting for it.
                    geofenceViewModel.viewModelScope.launch(Dispatchers.IO) {
                        geofenceViewModel.emitCallbackValue(redrawShape)
                    }


                    // The radius button, radius label and radius switch are shown only for CIRCLE.
                    val radiusButtonVisibility  = if(event.type == GeofenceShape.CIRCLE) View.VISIBLE else View.GONE
                    fragment.binding!!.radiusButton.visibility =  radiusButtonVisibility

                    val bottomText  = if(event.type == GeofenceShape.CIRCLE) View.VISIBLE else View.GONE
                    fragment.binding!!.radiusLabel.visibility =  bottomText

                    val switchVisibility  = if(event.type == GeofenceShape.CIRCLE) View.VISIBLE else View.GONE
                    fragment.binding!!.radiusSwitch.visibility =  switchVisibility

                    // Each shape type carries its own labelRes message, which is shown when that
                    // type is selected.
                    val message = fragment.getCleanString(event.type.labelRes)
                    fragment.showMessage(TextUtils2.stripHtml(message))

                }

            }
            is EditClicked -> {
                val theGeofenceName = event.geofenceName
                val info = fragment.getString(R.string.no_changes_to_these_boundaries_will_be_made_to_the_radius_fill_value_from_isn_t_set)

                val infoData = InfoDialog(R.drawable.ic_help_outline,info,"")
                // The dialog's save posts a new geofence while creating (mode 0), else updates it.
                val callback = GeofenceNavigator(fragment, if (fragment.mGeoMode == GeoMode.CREATE) 0 else 3)
                // The dialog receives its save callback, the current name and the notice before
                // showDialog displays it.
                val dialogFragment = GeofenceNameFragment().apply {
                    this.geofenceButton = callback
                    this.inputText = theGeofenceName
                    this.info = infoData

                }
                fragment.showDialog(dialogFragment)
            }
            is CleanMap -> {
                // The event carries its own clearing action; after it runs there is nothing left
                // to clear or undo, so both buttons are hidden.
                event.function()

                fragment.binding!!.clearButton.visibility =  View.GONE
                fragment.binding!!.undoButton.visibility =  View.GONE
            }


        }
    }

}
