/*
 * Declares the asynchronous workshop calls: each takes its inputs plus a callback that later
 * receives the result or the error, instead of returning a value.
 */
package com.evbeno.user.data.network.module.mechanicalws_appointment

import com.evbeno.user.data.network.module.user.UserRequest
import hs.ApiCallback
import hs.JsonApiCallback
import org.json.JSONObject

/**
 * The workshop query reports through JsonApiCallback; the other three calls report through
 * ApiCallback.
 */
internal interface MechanicalWSAppointmentInterface {
    fun performsendMWSAppointment(accessToken: String, policyId: String, workshopId: String, workshopName: String, callback: ApiCallback)

    fun getAppointmentStatus(accessToken: String, callback: ApiCallback)

    fun performWorkshopToken(request: UserRequest.AuthRequest, callback: ApiCallback)

    fun workshopQuery(accessToken: String, filterParams: JSONObject, callback: JsonApiCallback)
}
