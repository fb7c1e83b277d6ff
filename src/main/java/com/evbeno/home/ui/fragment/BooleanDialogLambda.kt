/*
 * Function object that, given true, sends the container's nav controller to the home dialog with
 * the not-locatable title and body and data viewing turned on; given false it does nothing.
 */
package com.evbeno.home.ui.fragment

import com.evbeno.home.R

class BooleanDialogLambda(private val container: HomeFragmentContainer) : (Boolean) -> Unit {
    override fun invoke(hasShownAppointmentDialog: Boolean) {
        if (hasShownAppointmentDialog) {
            container.containerNavController.navigate(
                HomeDialogDirections.newDialogAction(
                    img = R.drawable.ic_report_problem,
                    title = container.getString(R.string.not_locatable_dialog_title),
                    body = container.getString(R.string.not_locatable_dialog_body),
                    canSeeData = true
                )
            )
        }
    }
}
