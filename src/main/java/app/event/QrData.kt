/*
 * Holds the fields read from a scanned QR code. Gson maps each field from the JSON key named in
 * its SerializedName, and Expose marks the fields Gson includes when it runs in exposed-only mode.
 * The fields stay private and are read through the getter methods below.
 */
package app.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class QrData(
    @SerializedName("iccid")
    @Expose
    private val iccid: String,
    @SerializedName("imei")
    @Expose
    private val imei: String,
    @SerializedName("password")
    @Expose
    private val password: String,
    @SerializedName("publicCode")
    @Expose
    private val publicCode: String,
    @SerializedName("ssid")
    @Expose
    private val ssid: String
) {

    fun getIccid(): String {
        return iccid
    }

    fun getImei(): String {
        return imei
    }

    fun getPassword(): String {
        return password
    }

    fun getSsid(): String {
        return ssid
    }

    override fun toString(): String =
        "QRData(iccid=$iccid, imei=$imei, password=$password, publicCode=$publicCode, ssid=$ssid)"
}
