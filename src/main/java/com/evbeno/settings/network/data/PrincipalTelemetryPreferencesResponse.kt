package com.evbeno.settings.network.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.GsonModel

/**
 * Per-principal notification switches plus the plate they apply to. Any switch missing from the
 * JSON stays false.
 */
class PrincipalTelemetryPreferencesResponse() : GsonModel(), Parcelable {
	@Expose
	@SerializedName("notiChangeUser")
	private var description: Boolean = false
	@Expose
	@SerializedName("notiGeoZone")
	var notiGeoZone: Boolean = false
		private set
	@Expose
	@SerializedName("activePrivateMode")
	private var fallbackUnit: Boolean = false
	@Expose
	@SerializedName("plate")
	var plate: String? = null
		private set
	/**
	 * Reads in exactly the order writeToParcel writes: three flag bytes, then the plate string.
	 * Any nonzero byte counts as true.
	 */
	constructor(parcel: Parcel) : this() {
		description = parcel.readByte() != 0.toByte()
		notiGeoZone = parcel.readByte() != 0.toByte()
		fallbackUnit = parcel.readByte() != 0.toByte()
		plate = parcel.readString()
	}
	override fun describeContents(): Int = 0
	override fun toString(): String = toJson2()
	override fun writeToParcel(parcel: Parcel, i: Int) {
		parcel.writeByte(if (description) 1.toByte() else 0.toByte())
		parcel.writeByte(if (notiGeoZone) 1.toByte() else 0.toByte())
		parcel.writeByte(if (fallbackUnit) 1.toByte() else 0.toByte())
		parcel.writeString(plate)
	}
	companion object CREATOR : Parcelable.Creator<PrincipalTelemetryPreferencesResponse> {
		override fun createFromParcel(parcel: Parcel): PrincipalTelemetryPreferencesResponse = PrincipalTelemetryPreferencesResponse(parcel)
		override fun newArray(size: Int): Array<PrincipalTelemetryPreferencesResponse?> = arrayOfNulls(size)
	}
}
