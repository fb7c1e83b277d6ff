/*
 * Holds one document's name, text, status, optional URL and bitmap, and file extension.
 */
package app.document.model

import android.graphics.Bitmap

data class DocumentItem @JvmOverloads constructor(
	val name: String,
	val text: String,
	var status: DocumentStatus,
	var url: String?,
	var bitmap: Bitmap? = null,
	var extension: String,
	val isEnabled: Boolean = true
)
