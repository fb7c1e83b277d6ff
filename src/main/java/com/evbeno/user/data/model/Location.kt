/*
 * Gson-mapped latitude and longitude pair; both are nullable, so either may be missing.
 */
package com.evbeno.user.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import base.BaseModel

class Location(
    @Expose
    @SerializedName("latitude")
    val latitude: Double?,
    @Expose
    @SerializedName("longitude")
    val longitude: Double?
) : BaseModel()
