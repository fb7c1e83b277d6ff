/*
 * Receives whether a special permission is allowed and, only when it is, shows a single-button
 * info dialog telling the user there is no route data.
 */
package app.routes.ui

import app.consent.InfoDialog
import app.consent.OneButton
import app.consent.SingleButtonDialogFragment
import com.evbeno.routes.R
import com.evbeno.routes.ui.fragment.RoutesFragment

class RoutesDialogCallback(private val fragment: RoutesFragment) : Function1<Boolean, Unit> {
    override fun invoke(allowSpecialPermission: Boolean) {
        // When the flag is false, nothing is shown.
        if (allowSpecialPermission) {
            // The title, message and button label are read from string resources when the dialog
            // is built, so they follow the current locale.
            fragment.showDialog(
                SingleButtonDialogFragment.newInstance(
                    InfoDialog(
                        R.drawable.ic_workshop_request_failed,
                        fragment.getString(R.string.routes_no_data_title),
                        fragment.getString(R.string.routes_no_data_message)
                    ),
                    OneButton(
                        fragment.getCleanString(R.string.routes_dialog_accept),
                        NoOpCallback()
                    )
                )
            )
        }
    }
}
