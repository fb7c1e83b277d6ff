/*
 * Groups document items under a title with optional body, a status and an additional-driver flag.
 */
package app.document.model

data class HeaderItem @JvmOverloads constructor(
    val title: String,
    val body: String? = null,
    var status : DocumentStatus =  DocumentStatus.NONE,
    val documentItems: MutableList<DocumentItem>,
    val isAdditionalDriver: Boolean = false
)
