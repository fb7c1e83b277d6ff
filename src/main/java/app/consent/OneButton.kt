/*
 * Pairs a button label with an optional click callback, where null means none.
 */
package app.consent

data class OneButton(
    val name: String,
    val onClick: ClickCallback?,
)
