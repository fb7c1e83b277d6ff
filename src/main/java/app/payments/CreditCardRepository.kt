package app.payments

import app.helpers.BaseDataSource
import com.evbeno.paymentmethods.network.data.CreditCardResponse
import com.evbeno.user.core.App
import endpoints.PaymentEndpoints
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import network.volley.ApiRequest
import network.volley.ContinuationResponseListener
import network.volley.RequestHelper
import requests.RequestResponse

class CreditCardRepository : BaseDataSource() {

    val requestHelper = RequestHelper()

    /**
     * Returns an empty list when the request fails or its body cannot be parsed, because resultRef
     * starts empty.
     */
    suspend fun getCreditCards(): List<CreditCardResponse> {
        val resultRef = Ref.ObjectRef<List<CreditCardResponse>>()
        resultRef.element = emptyList()
        // Throws NullPointerException when there is no auth or no access token.
        val token: String = auth?.accessToken!!
        val callback = CreditCardsCallback(resultRef, this)
        val request = RequestResponse(token, callback)
        val volleyHelper = Ref.BooleanRef()
        // This call returns only after one of the two listeners resumes the continuation. Both
        // listeners share volleyHelper.
        suspendCoroutine<Unit> { continuation ->
            val url = PaymentEndpoints.creditCardsUrl
            val volleyRequest = ApiRequest(
                url,
                request,
                ContinuationResponseListener(volleyHelper, continuation, request),
                ContinuationResponseListener(volleyHelper, continuation, request)
            )
            App.getInstance().addToRequestQueue(volleyRequest, "getCreditCards")
        }
        return resultRef.element
    }

}
