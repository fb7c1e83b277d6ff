/*
 * When invoked, builds and shows the geofencing intro dialog. It has an image and a message, a
 * setup button bound to a GeofencingActivityListener for the activity and a cancel button bound to
 * GeofencingTutorialAction, combined into one two-button dialog fragment.
 */
package app.geofencing.nav

import app.consent.InfoDialog
import app.consent.InfoTwoButtonDialogFragment
import app.consent.OneButton
import app.consent.TwoButton
import com.evbeno.geofencing.R
import com.evbeno.geofencing.ui.activity.GeofencingActivity
import geofence.repository.GeofencingActivityListener

/**
 * Implements the plain () -> Unit function type, so it can be passed wherever such a callback is
 * accepted.
 */
class GeofencingSetupAction(@JvmField val activity: GeofencingActivity) : () -> Unit {

    override fun invoke() {
        val info = InfoDialog(
            R.drawable.geofence_intro,
            activity.getString(R.string.hello_auto_geofencing_intro_message),
            ""
        )
        val setupButton = OneButton(
            activity.getLocalizedString(R.string.hello_auto_geofencing_intro_setup_cta),
            GeofencingActivityListener(activity)
        )
        val onCancelButton = OneButton(
            activity.getLocalizedString(R.string.hello_auto_geofencing_intro_cancel_cta),
            GeofencingTutorialAction()
        )
        val buttons = TwoButton(setupButton, onCancelButton)
        val fragment = InfoTwoButtonDialogFragment()
        // info and button are assigned before showDialog, so the fragment has both when it is
        // displayed.
        fragment.info = info
        fragment.button = buttons
        activity.showDialog(fragment)
    }

}
