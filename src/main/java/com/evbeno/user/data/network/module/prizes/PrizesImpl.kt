/*
 * Sends the prize calls by wrapping each one in its own request class and adding it to the shared
 * queue from App.getInstance(), tagged with the method's name. Each call adapts the caller's
 * ApiCallback: a success goes to onResponse and a Volley error to onError. The class keeps no
 * state between calls, and URLs come from ApiEndPoint or ApiEndPointHelper. Results arrive later
 * through the callback, never as a return value.
 */
package com.evbeno.user.data.network.module.prizes

import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.network.ApiEndPoint
import com.evbeno.user.data.network.ApiEndPointHelper
import listeners.ErrorListener
import listeners.ResponseListener
import requests.ApiCallback

class PrizesImpl : PrizesInterface {

    override fun getCampaignPrizes(accessToken: String?, volleyCallback: ApiCallback) {
        App.getInstance().addToRequestQueue(
            CampaignPrizesJsonRequest(
                accessToken,
                ApiEndPoint.GET_CAMPAGNE_PRIZES,
                ResponseListener { response -> volleyCallback.onResponse(response) },
                ErrorListener { volleyError -> volleyCallback.onError(volleyError) }
            ),
            "getCampaignPrizes"
        )
    }

    /**
     * Both ids only shape the URL built by ApiEndPointHelper; the request object itself carries
     * just the token.
     */
    override fun getDynamicLinkPromotion(
        accessToken: String?,
        userId: Int,
        prizeId: Int,
        volleyCallback: ApiCallback
    ) {
        App.getInstance().addToRequestQueue(
            DynamicLinkPromotionJsonRequest(
                accessToken,
                ApiEndPointHelper.getLinkPromotion(userId, prizeId),
                ResponseListener { response -> volleyCallback.onResponse(response) },
                ErrorListener { volleyError -> volleyCallback.onError(volleyError) }
            ),
            "getDynamicLinkPromotion"
        )
    }

    /**
     * customerId is placed in the URL by ApiEndPointHelper, while the token travels in the
     * Authorization header.
     */
    override fun getUserPrizes(
        accessToken: String?,
        customerId: String,
        volleyCallback: ApiCallback
    ) {
        App.getInstance().addToRequestQueue(
            UserPrizesJsonRequest(
                accessToken,
                ApiEndPointHelper.getUserPrizes(customerId),
                ResponseListener { response -> volleyCallback.onResponse(response) },
                ErrorListener { volleyError -> volleyCallback.onError(volleyError) }
            ),
            "getUserPrizes"
        )
    }
}
