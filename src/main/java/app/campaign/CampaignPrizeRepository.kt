/*
 * Fetches campaign prize data over the network and returns it from suspending functions. Each
 * method builds a PrizeResponseCallback that writes into a Ref holder and wraps it with the access
 * token in a RequestResponse. It then queues a PrizeRequest on the app-wide request queue and
 * suspends until one of two ContinuationResponseHandler objects resumes the coroutine. The
 * holder's contents are returned afterwards, so a reply that never fills it yields the holder's
 * starting value. The token is read with !!, so a missing auth or token throws before anything is
 * queued.
 */
package app.campaign

import app.helpers.BaseDataSource
import com.evbeno.velmetix.network.model.CampaignPrizeResponse
import com.evbeno.velmetix.network.model.DynamicLinkResponse
import com.evbeno.user.core.App
import endpoints.CampaignEndpoints
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import network.callback.ContinuationResponseHandler
import network.callback.PrizeRequest
import requests.RequestResponse

class CampaignPrizeRepository : BaseDataSource() {

    /**
     * The holder starts as an empty list, so an error that leaves it untouched returns an empty
     * list rather than null.
     */
    suspend fun getCampaignPrizes(): List<CampaignPrizeResponse>? {
        val result = Ref.ObjectRef<List<CampaignPrizeResponse>>()
        result.element = emptyList()
        val accessToken = auth?.accessToken!!
        // Kind 0 makes the callback parse the body as a list of CampaignPrizeResponse into result.
        val callback = PrizeResponseCallback(result, this, 0)
        val prizeRequest = RequestResponse(accessToken, callback)
        val url = CampaignEndpoints.campaignPrizesUrl
        // Both handlers share one resumed flag, the same continuation and the same prizeRequest;
        // the method continues only once the continuation is resumed.
        suspendCoroutine<Unit> { continuation ->
            val resumed: kotlin.jvm.internal.Ref.BooleanRef = kotlin.jvm.internal.Ref.BooleanRef()
            App.holder.getInstance().addToRequestQueue(
                PrizeRequest(
                    prizeRequest,
                    url,
                    (
                        ContinuationResponseHandler(
                            resumed,
                            continuation,
                            prizeRequest,
                            0
                        )
                    ),
                    (
                        ContinuationResponseHandler(
                            resumed,
                            continuation,
                            prizeRequest,
                            1
                        )
                    )
                ),
                "performGetCampaignPrizes"
            )
        }
        return result.element
    }

    /**
     * A fresh IntRef starts at 0, so 0 is returned when the callback stores nothing.
     */
    suspend fun getPrizeCount(): Int {
        val result: kotlin.jvm.internal.Ref.IntRef = kotlin.jvm.internal.Ref.IntRef()
        val customerId = app.requireCustomerInfo().id.toInt()
        val accessToken = auth?.accessToken!!
        // Kind 2 falls into the callback's else branch, which reads the integer field "response"
        // from the body.
        val callback = PrizeResponseCallback(result, this, 2)
        val prizeRequest = RequestResponse(accessToken, callback)
        // The customer id, converted to Int, fills the prize count URL's format placeholder.
        val url = String.format(CampaignEndpoints.prizeCountUrl, customerId)
        suspendCoroutine<Unit> { continuation ->
            val resumed: kotlin.jvm.internal.Ref.BooleanRef = kotlin.jvm.internal.Ref.BooleanRef()
            App.holder.getInstance().addToRequestQueue(
                PrizeRequest(
                    2,
                    (
                        ContinuationResponseHandler(
                            resumed,
                            continuation,
                            prizeRequest,
                            5
                        )
                    ),
                    (
                        ContinuationResponseHandler(
                            resumed,
                            continuation,
                            prizeRequest,
                            4
                        )
                    ),
                    url,
                    prizeRequest
                ),
                "performGetCampaignPrizes"
            )
        }
        return result.element
    }

    suspend fun getPrizesForCode(
        code: String
    ): DynamicLinkResponse? {
        // The holder starts null, which is returned when no customer is set or the callback stores
        // nothing.
        val result: kotlin.jvm.internal.Ref.ObjectRef<DynamicLinkResponse> =
            kotlin.jvm.internal.Ref.ObjectRef()
        // Without a customer no request is made and null is returned.
        if (app.customerInfo != null) {
            val customerId = app.requireCustomerInfo().id.toInt()
            val accessToken = auth?.accessToken!!
            // Kind 1 makes the callback parse the body as a single DynamicLinkResponse.
            val callback = PrizeResponseCallback(result, this, 1)
            val prizeRequest = RequestResponse(accessToken, callback)
            // customerId and code fill the URL format's placeholders in that order.
            val url = String.format(CampaignEndpoints.dynamicLinkUrl, customerId, code)
            suspendCoroutine<Unit> { continuation ->
                val resumed: kotlin.jvm.internal.Ref.BooleanRef = kotlin.jvm.internal.Ref.BooleanRef()
                App.holder.getInstance().addToRequestQueue(
                    PrizeRequest(
                        1,
                        (
                            ContinuationResponseHandler(
                                resumed,
                                continuation,
                                prizeRequest,
                                3
                            )
                        ),
                        (
                            ContinuationResponseHandler(
                                resumed,
                                continuation,
                                prizeRequest,
                                2
                            )
                        ),
                        url,
                        prizeRequest
                    ),
                    "performGetCampaignPrizes"
                )
            }
        }
        return result.element
    }
}
