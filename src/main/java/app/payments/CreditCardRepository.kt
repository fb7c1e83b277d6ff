/*
 * Fetches, activates, deletes and adds the user's credit cards over Volley, suspending until each
 * request answers. All four calls go through send, which seeds a shared result with a fallback and
 * lets CreditCardsCallback overwrite it when a response parses. It then resumes the coroutine
 * through ContinuationResponseListener on success or error, and each call returns whatever the
 * result holds at that point.
 */
package app.payments

import android.net.Uri
import app.auth.request.ContinuationResponseListener
import app.helpers.BaseDataSource
import app.payment.CardDetails
import com.android.volley.Request
import com.evbeno.paymentmethods.network.data.CreditCardResponse
import com.evbeno.user.core.App
import endpoints.PaymentEndpoints
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import network.volley.ApiRequest
import network.volley.RequestHelper
import org.json.JSONObject
import requests.RequestResponse

class CreditCardRepository : BaseDataSource() {

    val requestHelper = RequestHelper()

    /**
     * The fallback is an empty list, so a failed fetch gives no cards rather than null.
     */
    suspend fun getCreditCards(): List<CreditCardResponse> =
        send(Request.Method.GET, PaymentEndpoints.creditCardsUrl, null, "getCreditCards", emptyList())!!

    /** The calls that change the customer's cards answer with the cards; null when they fail. */
    suspend fun activateCreditCard(pan: String): List<CreditCardResponse>? =
        send(Request.Method.PATCH, PaymentEndpoints.creditCardsUrl + "/" + Uri.encode(pan) + "/active", null, "activateCreditCard", null)

    /**
     * Uri.encode escapes the card number so it forms one path segment.
     */
    suspend fun deleteCreditCard(pan: String): List<CreditCardResponse>? =
        send(Request.Method.DELETE, PaymentEndpoints.creditCardsUrl + "/" + Uri.encode(pan), null, "deleteCreditCard", null)

    suspend fun addCreditCard(card: CardDetails): List<CreditCardResponse>? {
        val body = JSONObject().put("holderName", card.holderName).put("pan", card.cardNumber)
            .put("expirationDate", card.expDate).put("cvv", card.cvv)
        return send(Request.Method.POST, PaymentEndpoints.creditCardsUrl, body, "addCreditCard", null)
    }

    private suspend fun send(method: Int, url: String, body: JSONObject?, tag: String, failed: List<CreditCardResponse>?): List<CreditCardResponse>? {
        val resultRef = Ref.ObjectRef<List<CreditCardResponse>?>()
        resultRef.element = failed
        // Needs an auth with an access token; otherwise the !! throws before any request is
        // queued.
        val token: String = auth?.accessToken!!
        val callback = CreditCardsCallback(resultRef, this)
        val request = RequestResponse(token, callback)
        val volleyHelper = Ref.BooleanRef()
        // The coroutine stays suspended until one of the two listeners resumes it; both share
        // volleyHelper and the request.
        suspendCoroutine<Unit> { continuation ->
            val volleyRequest = ApiRequest(
                method,
                url,
                body,
                request,
                ContinuationResponseListener(volleyHelper, continuation, request),
                ContinuationResponseListener(volleyHelper, continuation, request)
            )
            // The tag passed to the queue is the calling method's name.
            App.getInstance().addToRequestQueue(volleyRequest, tag)
        }
        return resultRef.element
    }

}
