package app.model2

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.Serializable

open class GsonModel : Serializable {
    /**
     * Transient keeps it out of Java serialization and out of Gson's own output.
     */
    @Transient private val gson: Gson

    init {
        gson = GsonBuilder().apply {
            b()
        }.create()
    }

    fun toJson2() =
        gson.toJson(this)
}
