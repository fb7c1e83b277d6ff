/*
 * Handles two workshop-screen callbacks, chosen by mode. One untyped data slot holds a different
 * type in each mode. Mode 0 receives the Boolean outcome of a workshop request and shows a failure
 * or success dialog. Any other mode receives a tapped map marker and selects the matching workshop
 * in the view model. A data value or argument of the wrong type for the mode throws
 * ClassCastException.
 */
package app.workshop.handlers

import android.text.Html
import com.google.android.gms.maps.model.LatLng
import databinding.ItemViewHolder
import app.model.Workshop
import app.workshop4.WorkshopMarkerInfo
import app.consent.InfoDialog
import app.consent.OneButton
import app.consent.SingleButtonDialogFragment
import com.evbeno.workshop.R
import com.evbeno.workshop.ui.fragment.WorkshopFragment

class WorkshopActionHandler(
    private val data: Any,
    private val fragment: WorkshopFragment,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val bool = p1 as Boolean
                (data as ItemViewHolder).detailLayout.locationButton.resetButton()
                if (!bool) {
                    val info = InfoDialog(
                        R.drawable.ic_workshop_request_failed,
                        fragment.getString(R.string.workshop_request_failed),
                        ""
                    )
                    val button = OneButton(
                        fragment.getCleanString(R.string.accept_button),
                        DialogButtonHandler(fragment, 0))
                    val dialog = SingleButtonDialogFragment()
                    dialog.info = info
                    dialog.button = button
                    fragment.showDialog(dialog)
                } else {
                    // The body is HTML built from fragment.text. WorkshopUiStateObserver sets that
                    // to the workshop name when it renders the detail state.
                    val info = InfoDialog(
                        R.drawable.ic_workshop_request_sent,
                        fragment.getCleanString(R.string.workshop_request_sent_title),
                        Html.fromHtml(fragment.getString(R.string.workshop_request_sent_body, fragment.text), 0)
                    )
                    val button = OneButton(
                        fragment.getCleanString(R.string.workshop_done),
                        DialogButtonHandler(fragment, 1))
                    val dialog = SingleButtonDialogFragment()
                    dialog.info = info
                    dialog.button = button
                    fragment.showDialog(dialog)
                }
            }
            else -> {
                val marker = p1 as WorkshopMarkerInfo
                // The marker is matched by exact LatLng equality with each workshop's stored
                // coordinates. single throws if no workshop, or more than one workshop, has those
                // coordinates.
                @Suppress("UNCHECKED_CAST")
                val workshop = (data as ArrayList<Workshop>).single { LatLng(it.latitud, it.longitud) == marker.position }
                fragment.getViewModel().selectWorkshop(workshop)
            }
        }
    }
}
