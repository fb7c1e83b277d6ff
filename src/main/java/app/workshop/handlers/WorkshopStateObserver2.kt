package app.workshop.handlers

import android.view.View
import app.helpers.TextUtils2
import app.units.DistanceConverter
import app.workshop.animation.RecyclerItemAnimator
import app.workshop.layout.ItemViewHolder
import app.workshop.state.WorkshopDetailState
import app.workshop.state.WorkshopListState
import app.workshop.state.WorkshopUiState
import app.workshop2.ErrorContinuationListener
import app.workshop3.WorkshopAdapter
import app.workshop4.WorkshopMarkerInfo
import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.LatLng
import com.evbeno.workshop.ui.fragment.WorkshopFragment

/**
 * Renders each WorkshopUiState into the fragment's views. It is a plain function type so it can be
 * passed wherever a (WorkshopUiState) -> Unit observer is expected.
 */
class WorkshopStateObserver2(
    private val binding: ItemViewHolder,
    private val fragment: WorkshopFragment
) : (WorkshopUiState) -> Unit {

    override fun invoke(state: WorkshopUiState) {
        val inc = binding.workshopList
        when (state) {
            WorkshopUiState.EmptyState -> {
                fragment.fragmentBinding!!.content.statusView.visibility = View.GONE
                binding.emptyView.visibility = View.VISIBLE
                inc.visibility = View.GONE
            }
            WorkshopUiState.ErrorState -> {
                fragment.fragmentBinding!!.content.statusView.visibility = View.VISIBLE
                fragment.fragmentBinding!!.content.workshopList.visibility = View.GONE
            }
            WorkshopUiState.LoadingState -> {
                fragment.fragmentBinding!!.content.statusView.visibility = View.GONE
                inc.visibility = View.GONE
                // Clears markers from the previous list so they do not stay on the map while
                // loading; the list state adds them again with showMarkers.
                fragment.googleMapInstance?.clear()
            }
            is WorkshopDetailState -> {
                fragment.fragmentBinding!!.content.statusView.visibility = View.GONE
                fragment.fragmentBinding!!.content.workshopList.visibility = View.VISIBLE
                val workshop = state.workshop
                val content = fragment.fragmentBinding!!.content
                // The detail layout takes the place of the list container instead of sitting on
                // top of it.
                content.listContainer.visibility = View.GONE
                val detail = content.detailLayout
                detail.root.visibility = View.VISIBLE
                Glide.with(fragment.viewRoot.context).load(workshop.brand.logoUrl).into(detail.logoImage)
                // The dialog in WorkshopActionHandler mode 0 reads this name back to format its
                // message, so it has to be set before that dialog can open.
                fragment.text = workshop.name
                detail.nameText.text = workshop.name
                val address = workshop.address
                detail.streetText.text = address.street
                detail.townText.text = address.zipCode + " - " + address.town
                detail.descriptionText.text = workshop.description
                var phone = workshop.phone
                // Nine-digit numbers are shown in groups of three
                if (phone.length == 9) {
                    // For example, "912345678" becomes "912 345 678". Numbers of any other length
                    // are shown as received.
                    phone = phone.substring(0, 3) + " " + phone.substring(3, 6) + " " + phone.substring(6, 9)
                }
                detail.phoneText.text = phone
                val distanceText = detail.distanceText
                // A distance other than the literal text "null" is parsed with toFloat, which
                // throws if it is not numeric. Otherwise the distance is worked out from the last
                // known location, and with neither available the row is hidden.
                if (workshop.distance != "null") {
                    val unit = fragment.getCleanString(-1895497712)
                    distanceText.text = TextUtils2.formatDistance(DistanceConverter.convert(workshop.distance.toFloat()), unit)
                } else if (fragment.app.lastLocation != null) {
                    val unit = fragment.getCleanString(-1895497712)
                    distanceText.text = TextUtils2.formatDistance(workshop.distanceTo(fragment.app.lastLocation!!), unit)
                } else {
                    distanceText.visibility = View.GONE
                }

                val hoursLayout = fragment.fragmentBinding!!.content.detailLayout
                val schedule = workshop.schedule

                val firstShiftText = hoursLayout.firstShiftText
                val firstShift = schedule.firstShift
                // When the whole schedule is closed, this row stays visible and carries the closed
                // text set just below.
                firstShiftText.visibility =
                    if (firstShift != null && !firstShift.isClosed() || schedule.isClosed()) View.VISIBLE else View.GONE
                firstShiftText.text =
                    if (schedule.isClosed()) fragment.getCleanString(-1895497696) else schedule.firstShift.toString()

                val secondShiftText = hoursLayout.secondShiftText
                val secondShift = schedule.secondShift
                // Hidden when the whole schedule is closed, because the first shift row already
                // shows that.
                secondShiftText.visibility =
                    if (secondShift != null && !secondShift.isClosed() && !schedule.isClosed()) View.VISIBLE else View.GONE
                secondShiftText.text = secondShift.toString()

                val weekdayText = hoursLayout.weekdayText
                val weekdayMorning = schedule.weekdayMorning
                // When the morning is missing or closed, the row is shown only in the cases where
                // the closed text is picked below: both parts null, or both present and closed. A
                // closed or missing morning with any other afternoon hides the row.
                weekdayText.visibility = if (weekdayMorning == null || weekdayMorning.isClosed()) {
                    val afternoon = schedule.weekdayAfternoon
                    val morning = schedule.weekdayMorning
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
                val afternoon = schedule.weekdayAfternoon
                val morning = schedule.weekdayMorning
                var weekdayHours: String
                if (morning == null && afternoon == null ||
                    morning != null && morning.isClosed() && afternoon != null && afternoon.isClosed()
                ) {
                    weekdayHours = fragment.getCleanString(-1895497696)
                } else {
                    // Weekday hours get a label only when Saturday has different hours
                    weekdayHours = (if (!(schedule.weekdayMorning == schedule.saturdayMorning &&
                                schedule.weekdayAfternoon == schedule.saturdayAfternoon)
                    ) fragment.getString(-1895497703) + " " else "") + weekdayMorning
                    val weekdayAfternoon = schedule.weekdayAfternoon
                    // Gives "morning | afternoon". An absent or closed afternoon leaves only the
                    // morning part.
                    if (weekdayAfternoon != null && !weekdayAfternoon.isClosed()) {
                        weekdayHours = weekdayHours + " | " + weekdayAfternoon
                    }
                }
                weekdayText.text = weekdayHours

                val saturdayText = hoursLayout.saturdayText
                // A Saturday that matches the weekdays would repeat the weekday row, so it is
                // hidden.
                saturdayText.visibility = if (schedule.weekdayMorning == schedule.saturdayMorning &&
                    schedule.weekdayAfternoon == schedule.saturdayAfternoon
                ) View.GONE else View.VISIBLE
                val saturdayMorning = schedule.saturdayMorning
                val saturdayAfternoon = schedule.saturdayAfternoon
                var saturdayHours: String
                if (saturdayMorning == null && saturdayAfternoon == null ||
                    saturdayMorning != null && saturdayMorning.isClosed() &&
                    saturdayAfternoon != null && saturdayAfternoon.isClosed()
                ) {
                    // Saturday with both parts missing, or both closed, shows as "<label> -
                    // <closed text>".
                    saturdayHours = fragment.getString(-1895497700) + " - " + fragment.getCleanString(-1895497696)
                } else {
                    saturdayHours = fragment.getString(-1895497700) + " " + saturdayMorning
                    if (saturdayAfternoon != null && !saturdayAfternoon.isClosed()) {
                        saturdayHours = saturdayHours + " | " + saturdayAfternoon
                    }
                }
                saturdayText.text = saturdayHours

                val notes = schedule.notes
                // Empty notes hide both the divider and the text, so no separator is left without
                // content.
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
                // The filter hint is shown only while the mode switch is unchecked.
                content.filterHint.visibility = if (!content.modeSwitch.isChecked) View.VISIBLE else View.GONE
                val location = fragment.app.lastLocation
                val listener = ErrorContinuationListener(fragment, workshops)
                // A new adapter is built for every list emission, using the location known at that
                // moment, which may be null.
                val adapter = WorkshopAdapter(workshops, location, listener)
                val recyclerView = content.workshopList
                recyclerView.visibility = View.VISIBLE
                recyclerView.adapter = adapter
                recyclerView.setHasFixedSize(true)
                recyclerView.itemAnimator = RecyclerItemAnimator()
                recyclerView.setOnTouchListener(ListTouchListener(recyclerView))
                // Markers are built only once the map exists. Each marker's handler finds its
                // workshop again by coordinates.
                if (fragment.googleMapInstance != null) {
                    val markers = ArrayList<WorkshopMarkerInfo>()
                    for (workshop in state.workshops) {
                        markers.add(
                            WorkshopMarkerInfo(
                                workshop.name,
                                LatLng(workshop.latitude, workshop.longitude),
                                workshop.brand.markerUrl,
                                WorkshopActionHandler(state.workshops, fragment, 1)
                            )
                        )
                    }
                    fragment.showMarkers(markers)
                }
            }
        }
    }
}
