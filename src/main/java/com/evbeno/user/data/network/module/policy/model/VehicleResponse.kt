/*
 * Gson model of one vehicle as returned by the policy API, deserialized by matching each
 * @SerializedName key. Any key missing from the JSON leaves the field at its initializer: 0 for
 * numbers, false for flags, the placeholder "-" for most text and an empty string for the logo.
 * getBrandModel joins two of those text fields for display, and toString serializes the object
 * back to JSON.
 */
package com.evbeno.user.data.network.module.policy.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class VehicleResponse : BaseResponse<VehicleResponse>() {

	@SerializedName("carTypeId")
	@Expose
	var carTypeId: Int = 0

	@SerializedName("endKms")
	@Expose
	var endKms: Int = 0


	@SerializedName("id")
	@Expose
	var id: Int = 0

	@SerializedName("isInGarage")
	@Expose
	var isInGarage: Boolean = false

	@SerializedName("isSpeciallyAdapted")
	@Expose
	var isSpeciallyAdapted: Boolean = false

	/**
	 * The JSON key starts with a capital P, unlike the other keys, and the match is
	 * case-sensitive.
	 */
	@SerializedName("PolicyVehicle")
	@Expose
	var policyVehicle: PolicyVehicleResponse? = null

	@SerializedName("startKms")
	@Expose
	var startKms: Int = 0

	@SerializedName("value")
	@Expose
	var value: Int = 0

	@SerializedName("weight")
	@Expose
	var weight: Int = 0


	@SerializedName("plateNumber")
	@Expose
	var plateNumber = "-"

	@SerializedName("country")
	@Expose
	var country: String = "-"

	@SerializedName("brand")
	@Expose
	var brand: String = "-"

	@SerializedName("model")
	@Expose
	var model: String = "-"

	@SerializedName("color")
	@Expose
	var color: String = "-"

	@SerializedName("power")
	@Expose
	var power: String = "-"

	@SerializedName("fuel")
	@Expose
	var fuel: String = "-"

	@SerializedName("use")
	@Expose
	var use: String = "-"

	@SerializedName("wheelPosition")
	@Expose
	var wheelPosition: String = "-"

	@SerializedName("plateNumberDate")
	@Expose
	var plateNumberDate: String = "-"

	@SerializedName("firstPlateNumberDate")
	@Expose
	var firstPlateNumberDate: String = "-"

	@SerializedName("carId")
	@Expose
	var carId: String = "-"

	@SerializedName("role")
	@Expose
	var role: String = "-"

	/**
	 * Defaults to empty rather than "-", so an absent logo reads as blank text.
	 */
	@SerializedName("brandLogo")
	@Expose
	var brandLogo: String = ""

	/**
	 * With both keys absent this gives "- -", and with brand "A" and model "B" it gives "A B".
	 */
	fun getBrandModel(): String { return "$brand $model" }

	override fun toString(): String {
		// Uses the toJson inherited from BaseResponse, so logging the object prints its JSON form.
		return this.toJson()
	}
}
