package com.evbeno.contacts.datasource

import com.google.gson.annotations.SerializedName

/** One contact of the insurer as the backend sends it. */
data class ContactsResponse(
    val id: Int,
    val name: String,
    val description: String,
    val email: String?,
    @SerializedName("phoneNumber") val phone: String,
    val image: String?
)
