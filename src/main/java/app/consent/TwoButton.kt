/*
 * Groups the accept and cancel buttons of a two-button dialog.
 */
package app.consent

data class TwoButton(
    val accept: OneButton,
    val cancel: OneButton,
)
