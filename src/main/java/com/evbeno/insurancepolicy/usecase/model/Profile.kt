package com.evbeno.insurancepolicy.usecase.model

import java.io.Serializable

/** The people of a policy: its holder, the car's owner, the main driver and any added drivers. */
data class Profile(
    val owner: Holder,
    val insuranceHolder: Holder,
    val mainDriver: Holder,
    val addedDrivers: List<Holder>?,
) : Serializable
