package com.evbeno.settings.network.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.GsonModel

/**
 * Notification switches for one vehicle, keyed by plate. Switches missing from the JSON stay
 * false.
 */
class TelemetryPreferencesResponse() : GsonModel(), Parcelable {
	@Expose
	@SerializedName("notiCarMove")
	private var friendlyName: Boolean = false
	@Expose
	@SerializedName("notiCarMoveEngineOn")
	private var description: Boolean = false
	@Expose
	@SerializedName("notiCarMoveEngineOff")
	private var displayName: Boolean = false
	@Expose
	@SerializedName("notiConfirmationPrivateMode")
	private var fallbackUnit: Boolean = false
	@Expose
	@SerializedName("notiTheftBlocking")
	private var fallbackTemperatureUnit: Boolean = false
	@Expose
	@SerializedName("notiIssue")
	private var languageTag: Boolean = false
	@Expose
	@SerializedName("notiMaintenanceCheck")
	private var tabIndex: Boolean = false
	@Expose
	@SerializedName("notiDataUsage")
	private var focusable: Boolean = false
	@Expose
	@SerializedName("notiTheft")
	var notiTheft: Boolean = false
		private set
	@Expose
	@SerializedName("notiParkingMode")
	private var currentDirection: Boolean = false
	@Expose
	@SerializedName("notiTowMode")
	private var currentTimePicker: Boolean = false
	@Expose
	@SerializedName("plate")
	var plate: String? = null
		private set
	/**
	 * Must mirror writeToParcel field for field: eleven flag bytes, then the plate string. A field
	 * added or moved in only one of the two shifts every later read.
	 */
	constructor(parcel: Parcel) : this() {
		friendlyName = parcel.readByte() != 0.toByte()
		description = parcel.readByte() != 0.toByte()
		displayName = parcel.readByte() != 0.toByte()
		fallbackUnit = parcel.readByte() != 0.toByte()
		fallbackTemperatureUnit = parcel.readByte() != 0.toByte()
		languageTag = parcel.readByte() != 0.toByte()
		tabIndex = parcel.readByte() != 0.toByte()
		focusable = parcel.readByte() != 0.toByte()
		notiTheft = parcel.readByte() != 0.toByte()
		currentDirection = parcel.readByte() != 0.toByte()
		currentTimePicker = parcel.readByte() != 0.toByte()
		plate = parcel.readString()
	}
	override fun describeContents(): Int = 0
	override fun toString(): String = toJson2()
	companion object CREATOR : Parcelable.Creator<TelemetryPreferencesResponse> {
		override fun createFromParcel(parcel: Parcel): TelemetryPreferencesResponse = TelemetryPreferencesResponse(parcel)
		override fun newArray(size: Int): Array<TelemetryPreferencesResponse?> = arrayOfNulls(size)
	}
	/**
	 * Each Boolean is written as one byte, 1 or 0, so the reader can compare it against zero.
	 */
	override fun writeToParcel(parcel: Parcel, i: Int) {
		parcel.writeByte(if (friendlyName) 1.toByte() else 0.toByte())
		parcel.writeByte(if (description) 1.toByte() else 0.toByte())
		parcel.writeByte(if (displayName) 1.toByte() else 0.toByte())
		parcel.writeByte(if (fallbackUnit) 1.toByte() else 0.toByte())
		parcel.writeByte(if (fallbackTemperatureUnit) 1.toByte() else 0.toByte())
		parcel.writeByte(if (languageTag) 1.toByte() else 0.toByte())
		parcel.writeByte(if (tabIndex) 1.toByte() else 0.toByte())
		parcel.writeByte(if (focusable) 1.toByte() else 0.toByte())
		parcel.writeByte(if (notiTheft) 1.toByte() else 0.toByte())
		parcel.writeByte(if (currentDirection) 1.toByte() else 0.toByte())
		parcel.writeByte(if (currentTimePicker) 1.toByte() else 0.toByte())
		parcel.writeString(plate)
	}
}
