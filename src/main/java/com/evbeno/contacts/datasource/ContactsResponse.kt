package com.evbeno.contacts.datasource

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** One contact of the insurer as the backend sends it. */
data class ContactsResponse(
    @Expose val id: Int,
    @Expose val name: String,
    @Expose val description: String,
    @Expose val email: String?,
    @Expose @SerializedName("phoneNumber") val phone: String,
    @Expose val image: String?
)
