/*
 * Maps a route response through Gson, with every field nullable so missing keys stay null. The
 * helper methods turn startTime and finalTime, read as epoch milliseconds, into display strings.
 * When a needed time is null they return a dash placeholder instead of throwing. Dates and clock
 * times use the default time zone, except the duration, which is formatted in UTC.
 */
package com.evbeno.user.data.network.module.route.model

import android.content.Context

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.R
import com.evbeno.user.data.model.Location
import com.evbeno.user.data.model.Pagination
import com.evbeno.user.data.network.BaseResponse

import java.util.ArrayList
import java.util.Calendar

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class RouteResponse : BaseResponse<RouteResponse>() {
    @SerializedName("destinationAddress")
    @Expose
    var destinationAddress: String? = null
    @SerializedName("destinationLocation")
    @Expose
    var destinationLocation: Location? = null
    @SerializedName("distance")
    @Expose
    var distance: Double? = null
    /**
     * Epoch milliseconds: both this and startTime are passed straight to DateTime(long) and to the
     * formatters.
     */
    @SerializedName("finalTime")
    @Expose
    var finalTime: Long? = null
    @SerializedName("noUrbanPercentDistance")
    @Expose
    var noUrbanPercentDistance: Double? = null
    @SerializedName("noUrbanPercentTime")
    @Expose
    var noUrbanPercentTime: Double? = null
    @SerializedName("originAddress")
    @Expose
    var originAddress: String? = null
    @SerializedName("originLocation")
    @Expose
    var originLocation: Location? = null
    @SerializedName("pagination")
    @Expose
    var pagination: Pagination? = null
    /**
     * Holds the route's snapshots; it stays null when the key is absent, not an empty list.
     */
    @SerializedName("snapshotList")
    @Expose
    var snapshotList: ArrayList<SnapshotResponse>? = null
    @SerializedName("startTime")
    @Expose
    var startTime: Long? = null
    @SerializedName("urbanPercentDistance")
    @Expose
    var urbanPercentDistance: Double? = null
    @SerializedName("urbanPercentTime")
    @Expose
    var urbanPercentTime: Double? = null

    /**
     * Prints the start day as two-digit day, month and four-digit year in the default zone; for
     * example, a startTime of 0 in a UTC zone gives 01/01/1970.
     */
    fun getDate(): String {
        return if (startTime != null) {
            val dateTime = DateTime(startTime!!)
            val formatter = DateTimeFormat.forPattern("dd/MM/yyyy")
            formatter.print(dateTime)
        } else {
            "--.--"
        }
    }

    fun getDateWithDay(context: Context): String {
        return if (startTime != null) {
            // Calendar.getInstance uses the default zone, as DateTime(long) does, so the weekday
            // and the printed date describe the same day.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = startTime!!
            val day = when (calendar.get(Calendar.DAY_OF_WEEK)) {
                Calendar.MONDAY -> context.getString(R.string.monday)
                Calendar.TUESDAY -> context.getString(R.string.tuesday)
                Calendar.WEDNESDAY -> context.getString(R.string.wednesday)
                Calendar.THURSDAY -> context.getString(R.string.thursday)
                Calendar.FRIDAY -> context.getString(R.string.friday)
                Calendar.SATURDAY -> context.getString(R.string.saturday)
                Calendar.SUNDAY -> context.getString(R.string.sunday)
                else -> ""
            }
            val date = DateTime(startTime!!)
            val formatter = DateTimeFormat.forPattern("dd/MM/yyyy")
            val formatDate = formatter.print(date)
            // Gives the localized weekday name, one space, then the dd/MM/yyyy date; if the
            // weekday ever fell to the else branch, the result would start with the space.
            day + " " + formatDate
        } else {
            "--.--"
        }
    }

    /**
     * Subtracts the start millis from the end DateTime, so the result is an instant whose millis
     * equal the elapsed time.
     */
    fun getStringDuration(): String {
        return if (startTime != null && finalTime != null) {
            val start = DateTime(startTime!!)
            val end = DateTime(finalTime!!)
            val duration = end.minus(start.toInstant().millis)
            // The difference is an instant since the epoch, so it is printed in UTC
            val formatter = DateTimeFormat.forPattern("HH:mm:ss").withZoneUTC()
            // Example: a startTime of 1000 and a finalTime of 3,661,000 give 3,660,000 ms, printed
            // as 01:01:00; HH is the hour of the day, so only differences under 24 hours print in
            // full.
            formatter.print(duration.toInstant())
        } else {
            "--:--"
        }
    }

    fun getStringFinalTime(): String {
        val formatter = DateTimeFormat.forPattern("HH:mm")
        // print(long) reads finalTime as epoch millis in the default zone and shows the 24-hour
        // clock time.
        return if (finalTime != null) formatter.print(finalTime!!) else "--:--"
    }

    fun getStringStartTime(): String {
        val formatter = DateTimeFormat.forPattern("HH:mm")
        // Same as the final time, but for startTime.
        return if (startTime != null) formatter.print(startTime!!) else "--:--"
    }
}
