/*
 * Renders each workshop UI state it receives onto the screen by toggling the status, empty, list,
 * detail and map views. The empty, error and loading states only switch visibility, and loading
 * also clears the map. The detail state fills the detail panel with one workshop's logo, address,
 * phone, distance, opening hours and notes. The list state builds a fresh adapter and, when the
 * map exists, adds one marker per workshop. Views are reached through both the item binding and
 * the fragment's binding. The fragment's binding must be non-null whenever this runs, because each
 * branch dereferences it with !!.
 */
package app.workshop.handlers

import android.view.View
import app.helpers.TextUtils2
import app.units.DistanceConverter
import app.anim.RecyclerItemAnimator
import databinding.ItemViewHolder
import states.WorkshopDetailState
import states.WorkshopListState
import states.WorkshopUiState
import app.workshop2.WorkshopClickState
import com.evbeno.workshop.R
import app.workshop3.WorkshopAdapter
import app.workshop4.WorkshopMarkerInfo
import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.LatLng
import com.evbeno.workshop.ui.fragment.WorkshopFragment

class WorkshopUiStateObserver(
    private val binding: ItemViewHolder,
    private val fragment: WorkshopFragment
) : (WorkshopUiState) -> Unit {

    override fun invoke(state: WorkshopUiState) {
        val workshopList = binding.workshopList
        when (state) {
            WorkshopUiState.EmptyState -> {
                fragment.fragmentBinding!!.content.statusView.visibility = View.GONE
                binding.emptyView.visibility = View.VISIBLE
                workshopList.visibility = View.GONE
            }
            WorkshopUiState.ErrorState -> {
                fragment.fragmentBinding!!.content.statusView.visibility = View.VISIBLE
                fragment.fragmentBinding!!.content.workshopList.visibility = View.GONE
            }
            WorkshopUiState.LoadingState -> {
                fragment.fragmentBinding!!.content.statusView.visibility = View.GONE
                workshopList.visibility = View.GONE
                // Clearing the map drops the previous markers; only the list state places markers
                // again.
                fragment.googleMapInstance?.clear()
            }
            is WorkshopDetailState -> {
                fragment.fragmentBinding!!.content.statusView.visibility = View.GONE
                fragment.fragmentBinding!!.content.workshopList.visibility = View.VISIBLE
                val workshop = state.workshop
                val content = fragment.fragmentBinding!!.content
                content.listContainer.visibility = View.GONE
                val detail = content.detailLayout
                detail.root.visibility = View.VISIBLE
                Glide.with(fragment.viewRoot.context).load(workshop.partner.logoColor).into(detail.logoImage)
                // The name is stored on the fragment because WorkshopActionHandler inserts it into
                // the success dialog body after a workshop request.
                fragment.text = workshop.name
                detail.nameText.text = workshop.name
                val address = workshop.direccion
                detail.streetText.text = address.calle
                detail.townText.text = address.codigoPostal + " - " + address.nombreMunicipio
                detail.descriptionText.text = workshop.partner.nombre
                var phone = workshop.telefono
                // Nine-digit numbers are shown in groups of three
                if (phone.length == 9) {
                    // For example, 912345678 becomes 912 345 678; a phone of any other length is
                    // shown unchanged.
                    phone = phone.substring(0, 3) + " " + phone.substring(3, 6) + " " + phone.substring(6, 9)
                }
                detail.phoneText.text = phone
                val distanceText = detail.distanceText
                distanceText.visibility = View.VISIBLE
                // The distance arrives as text, and the literal "null" marks a missing value. Any
                // other text must parse as a float, or toFloat throws. Without a stored distance,
                // the distance is computed from the last known location; with neither, the line is
                // hidden.
                if (workshop.distance != "null") {
                    val unit = fragment.getCleanString(R.string.workshop_km)
                    distanceText.text = TextUtils2.formatDistance(DistanceConverter.convert(workshop.distance.toFloat()), unit)
                } else if (fragment.app.getLastKnownLocation() != null) {
                    val unit = fragment.getCleanString(R.string.workshop_km)
                    distanceText.text = TextUtils2.formatDistance(workshop.distanceFrom(fragment.app.getLastKnownLocation()!!), unit)
                } else {
                    distanceText.visibility = View.GONE
                }

                val hoursLayout = fragment.fragmentBinding!!.content.detailLayout
                val schedule = workshop.horario

                val firstShiftText = hoursLayout.firstShiftText
                val firstShift = schedule.festivoAM
                // The first shift line shows when festivoAM is present and not closed, and also
                // whenever weekdays are closed. In that second case its text is the closed label
                // instead of the hours.
                firstShiftText.visibility =
                    if (firstShift != null && !firstShift.isClosed() || schedule.isWeekdayClosed()) View.VISIBLE else View.GONE
                firstShiftText.text =
                    if (schedule.isWeekdayClosed()) fragment.getCleanString(R.string.workshop_closed) else schedule.festivoAM.toString()

                val secondShiftText = hoursLayout.secondShiftText
                val secondShift = schedule.festivoPM
                // The second shift line needs festivoPM to be present and not closed, and weekdays
                // to be open, so it stays hidden whenever the first line reads closed.
                secondShiftText.visibility =
                    if (secondShift != null && !secondShift.isClosed() && !schedule.isWeekdayClosed()) View.VISIBLE else View.GONE
                secondShiftText.text = secondShift.toString()

                val weekdayText = hoursLayout.weekdayText
                val weekdayMorning = schedule.laboralAM
                // Traced case by case, the weekday line is visible when the weekday morning is
                // present and open, when both weekday shifts are absent, or when both are closed.
                // Every other case hides it, for example a closed morning with no afternoon, or a
                // missing morning with any afternoon.
                weekdayText.visibility = if (weekdayMorning == null || weekdayMorning.isClosed()) {
                    val afternoon = schedule.laboralPM
                    val morning = schedule.laboralAM
                    if ((morning != null || afternoon != null) &&
                        (morning == null || !morning.isClosed() || afternoon == null || !afternoon.isClosed())
                    ) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                } else {
                    View.VISIBLE
                }
                val afternoon = schedule.laboralPM
                val morning = schedule.laboralAM
                var weekdayHours: String
                // The both-absent and both-closed cases show the closed label; these are the
                // visible cases that have no open morning.
                if (morning == null && afternoon == null ||
                    morning != null && morning.isClosed() && afternoon != null && afternoon.isClosed()
                ) {
                    weekdayHours = fragment.getCleanString(R.string.workshop_closed)
                } else {
                    // Weekday hours get a label only when Saturday has different hours
                    weekdayHours = (if (!(schedule.laboralAM == schedule.sabadoAM &&
                                schedule.laboralPM == schedule.sabadoPM)
                    ) fragment.getString(R.string.workshop_weekdays) + " " else "") + weekdayMorning
                    // An open afternoon is appended after " | ". A closed or missing afternoon is
                    // left out, so the line shows the morning alone.
                    val weekdayAfternoon = schedule.laboralPM
                    if (weekdayAfternoon != null && !weekdayAfternoon.isClosed()) {
                        weekdayHours = weekdayHours + " | " + weekdayAfternoon
                    }
                }
                weekdayText.text = weekdayHours

                val saturdayText = hoursLayout.saturdayText
                // Saturday gets its own line only when its morning or afternoon differs from the
                // weekday one, compared with == and therefore equals. When both match, the
                // unlabelled weekday line covers Saturday too.
                saturdayText.visibility = if (schedule.laboralAM == schedule.sabadoAM &&
                    schedule.laboralPM == schedule.sabadoPM
                ) View.GONE else View.VISIBLE
                val saturdayMorning = schedule.sabadoAM
                val saturdayAfternoon = schedule.sabadoPM
                var saturdayHours: String
                // Saturday uses the same absent-or-both-closed rule as weekdays but always starts
                // with the Saturday label. The label is joined by " - " before the closed text and
                // by a space before the hours.
                if (saturdayMorning == null && saturdayAfternoon == null ||
                    saturdayMorning != null && saturdayMorning.isClosed() &&
                    saturdayAfternoon != null && saturdayAfternoon.isClosed()
                ) {
                    saturdayHours = fragment.getString(R.string.workshop_saturday) + " - " + fragment.getCleanString(R.string.workshop_closed)
                } else {
                    saturdayHours = fragment.getString(R.string.workshop_saturday) + " " + saturdayMorning
                    if (saturdayAfternoon != null && !saturdayAfternoon.isClosed()) {
                        saturdayHours = saturdayHours + " | " + saturdayAfternoon
                    }
                }
                saturdayText.text = saturdayHours

                val notes = schedule.observaciones
                // The divider and the notes text share one condition, so both show only for a
                // non-empty observaciones string.
                hoursLayout.notesDivider.visibility = if (notes.length > 0) View.VISIBLE else View.GONE
                val notesText = hoursLayout.notesText
                notesText.visibility = if (notes.length > 0) View.VISIBLE else View.GONE
                notesText.text = notes
            }
            is WorkshopListState -> {
                fragment.fragmentBinding!!.content.statusView.visibility = View.GONE
                fragment.fragmentBinding!!.content.workshopList.visibility = View.VISIBLE
                binding.placeholderView.visibility = View.GONE
                val workshops = state.workshops
                val content = fragment.fragmentBinding!!.content
                content.filterHint.visibility = if (!content.modeSwitch.isChecked) View.VISIBLE else View.GONE
                val location = fragment.app.getLastKnownLocation()
                // A new click listener and adapter are built on every list emission, and both hold
                // the same workshops list.
                val listener = WorkshopClickState(fragment, workshops)
                val adapter = WorkshopAdapter(workshops, location, listener)
                val recyclerView = content.workshopList
                recyclerView.visibility = View.VISIBLE
                recyclerView.adapter = adapter
                recyclerView.setHasFixedSize(true)
                recyclerView.itemAnimator = RecyclerItemAnimator()
                recyclerView.setOnTouchListener(NestedScrollTouchListener(recyclerView))
                // Markers are added only when the map instance exists; without it the list still
                // shows but no markers are placed. Each marker gets a mode-1 WorkshopActionHandler
                // over the full list, which maps a tap back to its workshop by coordinates. Two
                // workshops at the same position make that lookup throw.
                if (fragment.googleMapInstance != null) {
                    val markers = ArrayList<WorkshopMarkerInfo>()
                    for (workshop in state.workshops) {
                        markers.add(
                            WorkshopMarkerInfo(
                                workshop.name,
                                LatLng(workshop.latitud, workshop.longitud),
                                workshop.partner.logoBn,
                                WorkshopActionHandler(state.workshops, fragment, 1)
                            )
                        )
                    }
                    fragment.addMarkers(markers)
                }
            }
        }
    }
}
