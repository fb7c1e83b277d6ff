package com.evbeno.settings.network.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.network.model.BaseResponse

/**
 * Wraps the two lists found under the JSON keys telemetryPreferences and
 * principalTelemetryPreferences.
 */
class PreferencesResponse : BaseResponse<PreferencesResponse>(), Parcelable {
	@Expose
	@SerializedName("telemetryPreferences")
	private var tabIndex: ArrayList<TelemetryPreferencesResponse>? = null
	@Expose
	@SerializedName("principalTelemetryPreferences")
	private var languageTag: ArrayList<PrincipalTelemetryPreferencesResponse>? = null
	override fun describeContents(): Int = 0
	/**
	 * Null when the response omitted that key.
	 */
	fun getPrincipalTelemetryPreferences(): ArrayList<PrincipalTelemetryPreferencesResponse>? = languageTag
	fun getTelemetryPreferences(): ArrayList<TelemetryPreferencesResponse>? = tabIndex
	override fun toString(): String = toJson2()
	override fun writeToParcel(parcel: Parcel, i: Int) {}
	companion object CREATOR : Parcelable.Creator<PreferencesResponse> {
		override fun createFromParcel(parcel: Parcel): PreferencesResponse = PreferencesResponse()
		override fun newArray(size: Int): Array<PreferencesResponse?> = arrayOfNulls(size)
	}
}
