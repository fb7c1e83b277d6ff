/*
 * Declares the prize calls that PrizesImpl sends; each takes an access token and reports its
 * outcome through an ApiCallback rather than returning a value.
 */
package com.evbeno.user.data.network.module.prizes

import requests.ApiCallback

interface PrizesInterface {

    fun getCampaignPrizes(accessToken: String?, volleyCallback: ApiCallback)

    fun getDynamicLinkPromotion(
        accessToken: String?,
        userId: Int,
        prizeId: Int,
        volleyCallback: ApiCallback
    )

    fun getUserPrizes(
        accessToken: String?,
        customerId: String,
        volleyCallback: ApiCallback
    )
}
