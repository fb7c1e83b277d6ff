/*
 * Holds the driving metrics the server returns, mostly averages and sums, which Gson fills from
 * the JSON keys given in each @SerializedName. Every field is nullable and starts as null, so a
 * key missing from the payload leaves its field null rather than zero. Readers must therefore
 * null-check each value before using it in arithmetic or display.
 */
package com.evbeno.user.data.network.module.metrics.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

/**
 * Passes itself as the type argument of BaseResponse, so code typed against that base class can
 * work with this concrete response type.
 */
class NewMetricsResponse: BaseResponse<NewMetricsResponse>() {
    @Expose
    @SerializedName("accelerationScoringAverage")
    var accelerationScoringAverage: Double? = null

    /**
     * The JSON key is spelled exactly as written, so renaming the string to match a different
     * spelling would stop this field from being filled.
     */
    @Expose
    @SerializedName("breakingScoringAverage")
    var breakingScoringAverage: Double? = null

    @Expose
    @SerializedName("distanceAverage")
    var distanceAverage: Double? = null

    @Expose
    @SerializedName("drivingScoringAverage")
    var drivingScoringAverage: Double? = null

    @Expose
    @SerializedName("legalScoringAverage")
    var legalScoringAverage: Double? = null

    @Expose
    @SerializedName("noUrbanPercentDistanceAverage")
    var noUrbanPercentDistanceAverage: Double? = null

    @Expose
    @SerializedName("noUrbanPercentTimeAverage")
    var noUrbanPercentTimeAverage: Double? = null

    @Expose
    @SerializedName("noUrbanSpeedAverage")
    var noUrbanSpeedAverage: Double? = null

    /**
     * rowKey is the only String field; all the other fields are parsed as Double.
     */
    @Expose
    @SerializedName("rowKey")
    var rowKey: String? = null

    @Expose
    @SerializedName("signalScoringAverage")
    var signalScoringAverage: Double? = null

    @Expose
    @SerializedName("speedAverage")
    var speedAverage: Double? = null

    @Expose
    @SerializedName("speedingScoringAverage")
    var speedingScoringAverage: Double? = null

    @Expose
    @SerializedName("sumAccelerate")
    var sumAccelerate: Double? = null

    @Expose
    @SerializedName("sumBraking")
    var sumBraking: Double? = null

    @Expose
    @SerializedName("sumSwift")
    var sumSwift: Double? = null

    @Expose
    @SerializedName("swiftScoringAverage")
    var swiftScoringAverage: Double? = null

    @Expose
    @SerializedName("timeAverage")
    var timeAverage: Double? = null

    @Expose
    @SerializedName("totalDistance")
    var totalDistance: Double? = null

    /**
     * Because this field is declared as Double, a JSON count of 12 arrives as 12.0, so callers
     * showing it as a count must convert it to an integer.
     */
    @Expose
    @SerializedName("totalRoutes")
    var totalRoutes: Double? = null

    @Expose
    @SerializedName("totalTime")
    var totalTime: Double? = null

    @Expose
    @SerializedName("urbanPercentDistanceAverage")
    var urbanPercentDistanceAverage: Double? = null

    @Expose
    @SerializedName("urbanPercentTimeAverage")
    var urbanPercentTimeAverage: Double? = null

    @Expose
    @SerializedName("urbanSpeedAverage")
    var urbanSpeedAverage: Double? = null
}
