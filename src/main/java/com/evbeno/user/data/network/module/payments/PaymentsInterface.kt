/*
 * Contract for fetching payments with an optional access token, with results reported through
 * ApiCallback.
 */
package com.evbeno.user.data.network.module.payments

import api.ApiCallback

interface PaymentsInterface {
    fun performGetPayments(
        accessToken: String?,
        callback: ApiCallback
    )
}
