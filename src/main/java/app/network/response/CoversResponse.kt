/*
 * Gson maps the title and extraInfo JSON keys onto this cover model, both defaulting to empty
 * strings.
 */
package app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CoversResponse(
    @Expose @SerializedName("title")
    val title: String = "",
    @Expose @SerializedName("extraInfo")
    val extraInfo: String = ""
)
