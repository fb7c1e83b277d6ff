/*
 * Base for serializable models whose own Gson writes only fields marked with @Expose, so the
 * transient gson field never appears in Java serialization or in toJson2 output.
 */
package app.model2

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.Serializable

open class GsonModel : Serializable {
    @Transient @JvmField protected val gson: Gson

    init {
        gson = GsonBuilder().apply {
            excludeFieldsWithoutExposeAnnotation()
        }.create()
    }

    fun toJson2() =
        gson.toJson(this)
}
