/*
 * Holds one trip's start and end times, addresses, distance, urban and non-urban shares of time
 * and distance, and event counts as an immutable value that can travel in an Android Parcel. The
 * secondary constructor reads the fields in exactly the order and types that writeToParcel writes
 * them, and CREATOR lets the platform rebuild instances from a parcel.
 */
package com.evbeno.routes.ui.model

import android.os.Parcel
import android.os.Parcelable

data class Route(val startTime: Long, val finalTime: Long, val destinationAddress: String, val originAddress: String, val paginationSelf: String, val distance: Double, val noUrbanPercentTime: Double, val noUrbanPercentDistance: Double, val urbanPercentTime: Double, val urbanPercentDistance: Double, val sumAccelerate: Int, val sumBraking: Int, val sumSwift: Int) : Parcelable {
    /**
     * Reads must mirror writeToParcel field for field, because a Parcel has no field names. The !!
     * makes a null string in the parcel throw instead of producing a Route with a missing address.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(startTime)
        parcel.writeLong(finalTime)
        parcel.writeString(destinationAddress)
        parcel.writeString(originAddress)
        parcel.writeString(paginationSelf)
        parcel.writeDouble(distance)
        parcel.writeDouble(noUrbanPercentTime)
        parcel.writeDouble(noUrbanPercentDistance)
        parcel.writeDouble(urbanPercentTime)
        parcel.writeDouble(urbanPercentDistance)
        parcel.writeInt(sumAccelerate)
        parcel.writeInt(sumBraking)
        parcel.writeInt(sumSwift)
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Route> {
        override fun createFromParcel(parcel: Parcel): Route {
            return Route(parcel)
        }

        /**
         * Every slot starts as null until the caller fills it.
         */
        override fun newArray(size: Int): Array<Route?> {
            return arrayOfNulls(size)
        }
    }
}
