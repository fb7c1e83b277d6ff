/*
 * Maps one opening-hours segment as start and end text, printed as inicio and final joined by " -
 * ".
 */
package com.evbeno.user.data.network.workshops.nodes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.workshop.network.data.BaseNodes

class HorarioTramoResponse :
    BaseNodes<HorarioTramoResponse>() {

    @SerializedName("inicio")
    @Expose
    var inicio: String = ""

    @SerializedName("final")
    @Expose
    var final: String = ""

    fun areBothNull(): Boolean {
        // Matches the literal text "null", not a Kotlin null; a segment whose keys were missing
        // keeps "" and returns false.
        return (inicio == "null" && final == "null")
    }

    override fun toString(): String {
        return "$inicio - $final"
    }
}
