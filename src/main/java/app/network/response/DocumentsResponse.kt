/*
 * Gson model of a document's name, extension and url. The JSON key ext fills extension, and each
 * field defaults to empty.
 */
package app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DocumentsResponse(
    @Expose @SerializedName("name")
    val name: String = "",
    @Expose @SerializedName("ext")
    val extension: String = "",
    @Expose @SerializedName("url")
    val url: String = ""
)
