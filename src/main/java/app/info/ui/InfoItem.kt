/*
 * Holds a title, a description and a click callback that takes one argument.
 */
package app.info.ui

data class InfoItem (var title: String, var description: String, var onClick: (Any?) -> Unit?)
