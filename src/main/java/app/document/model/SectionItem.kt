/*
 * Describes a section that holds its own document items and header items with a status; by default
 * it is collapsed, enabled and visible.
 */
package app.document.model

data class SectionItem @JvmOverloads constructor(
	val title: String,
	val body: String? = null,
	var status: DocumentStatus = DocumentStatus.NONE,
	val documentItems: MutableList<DocumentItem> = mutableListOf(),
	val headerItems: MutableList<HeaderItem> = mutableListOf(),
	var isExpanded: Boolean = false,
	var isEnabled: Boolean = true,
	val isVisible: Boolean = true,
)
