package com.evbeno.workshop.network.data

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** An answer of the appointments service: its "data" object, and the answer as JSON text. */
class BaseData {
    @SerializedName("data")
    val data: JsonObject? = null

    val json: String get() = JsonObject().apply { add("data", data) }.toString()
}
