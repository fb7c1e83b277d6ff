/*
 * Holds the optional image resource, title and body that a dialog displays.
 */
package app.consent

import androidx.annotation.DrawableRes

data class InfoDialog(

    @DrawableRes
    val img: Int?,

    val title: String,

    val body: CharSequence,

)
