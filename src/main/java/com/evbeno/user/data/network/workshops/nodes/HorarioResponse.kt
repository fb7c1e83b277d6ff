/*
 * Maps a workshop's opening hours as morning and afternoon segments for weekdays, Saturdays and
 * holidays, plus free-text remarks. Three derived flags report whether both segments of one kind
 * of day are present but blank.
 */
package com.evbeno.user.data.network.workshops.nodes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.workshop.network.data.BaseNodes

class HorarioResponse :
    BaseNodes<HorarioResponse>() {

    @SerializedName("festivoTramoAM")
    @Expose
    var festivoAM: HorarioTramoResponse? = null

    @SerializedName("festivoTramoPM")
    @Expose
    var festivoPM: HorarioTramoResponse? = null

    @SerializedName("laboralTramoAM")
    @Expose
    var laboralAM: HorarioTramoResponse? = null

    @SerializedName("laboralTramoPM")
    @Expose
    var laboralPM: HorarioTramoResponse? = null

    @SerializedName("sabadoTramoAM")
    @Expose
    var sabadoAM: HorarioTramoResponse? = null

    @SerializedName("sabadoTramoPM")
    @Expose
    var sabadoPM: HorarioTramoResponse? = null

    @SerializedName("observaciones")
    @Expose
    var observaciones: String = ""

    /**
     * True only when both Saturday segments exist and each one's areBothNull is true. A segment
     * left out of the JSON stays null and makes this false, as does any segment with a real time.
     */
    val isSaturdayNull
        get() = (sabadoAM != null && sabadoAM!!.areBothNull()) && (sabadoPM != null && sabadoPM!!.areBothNull())

    /**
     * Same rule, applied to the two holiday (festivo) segments.
     */
    val isSundayNull
        get() = (festivoAM != null && festivoAM!!.areBothNull()) && (festivoPM != null && festivoPM!!.areBothNull())

    /**
     * Same rule, applied to the two weekday (laboral) segments.
     */
    val isWeekNull
        get() = (laboralAM != null && laboralAM!!.areBothNull()) && (laboralPM != null && laboralPM!!.areBothNull())

}
