/*
 * Builds the NavDirections for the home dialog. The companion's newDialogAction maps its arguments
 * onto ActionHomeToAppointmentDirections, and Actions offers a three-argument shortcut that takes
 * every default.
 */
package com.evbeno.home.ui.fragment

import androidx.navigation.NavDirections
import app.home.ActionHomeToAppointmentDirections

/**
 * The constructor is private, so callers use only the companion or Actions and never create
 * instances.
 */
class HomeDialogDirections private constructor() {

    object Actions {
        fun newDialogAction(img: Int, title: String, body: String) = HomeDialogDirections.newDialogAction(img, title, body)
    }

    companion object {
        /**
         * The defaults give hidden data, a linked blackbox and documentation not sent.
         * canRequestAnAppointment is false whatever the caller passes.
         */
        fun newDialogAction(
            img: Int,
            title: String,
            body: String,
            canSeeData: Boolean = false,
            isBboxLinked: Boolean = true,
            isSentDocumentation: Boolean = false,
            isCancelable: Boolean = true
        ): NavDirections {
            // The notice screen has no cancel; isCancelable has nothing to set there.
            return ActionHomeToAppointmentDirections(
                imgResource = img,
                titleValue = title,
                bodyValue = body,
                canRequestAnAppointment = false,
                canSeeData = canSeeData,
                isBboxLinked = isBboxLinked,
                isSentDocumentation = isSentDocumentation
            )
        }
    }

}
