package com.evbeno.home.ui.fragment

import androidx.navigation.NavDirections
import app.home.ActionHomeToAppointmentDirections

/**
 * This type cannot be instantiated. Use only the companion factory.
 */
class HomeDialogDirections private constructor() {

    object Actions {
        fun newDialogAction(img: Int, title: String, body: String) = HomeDialogDirections.newDialogAction(img, title, body)
    }

    companion object {
        fun newDialogAction(
            img: Int,
            title: String,
            body: String,
            canSeeData: Boolean = false,
            isBboxLinked: Boolean = true,
            isSentDocumentation: Boolean = false,
            isCancelable: Boolean = true
        ): NavDirections {
            // Arguments are passed by position. Reordering them here silently swaps values of the
            // same type, such as the four Booleans.
            return ActionHomeToAppointmentDirections(
                img,
                title,
                body,
                canSeeData,
                isBboxLinked,
                isSentDocumentation,
                isCancelable
            )
        }
    }

}
