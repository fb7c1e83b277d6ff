package com.evbeno.insurancepolicy.usecase.model

import java.io.Serializable

/** A person of the policy (holder, owner or driver) as the profile shows it. */
data class Holder(
    val id: Int,
    val dni: String,
    val firstName: String?,
    val firstSurname: String?,
    val lastSurname: String?,
    val email: String,
    val phone: String,
) : Serializable {
    val name: String get() = firstName.orEmpty()

    /** Both surnames; empty when the person has none. */
    val lastName: String get() = listOfNotNull(firstSurname, lastSurname).joinToString(" ").trim()
}
