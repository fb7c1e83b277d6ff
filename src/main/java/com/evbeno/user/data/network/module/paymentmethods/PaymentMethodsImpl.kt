/*
 * Sends authenticated payment-method requests through the shared Volley queue returned by
 * App.requestManager(). Each method builds one request as an anonymous subclass whose headers
 * carry Accept-Version and the caller's Bearer token, then enqueues it under a tag. Results arrive
 * later on the supplied callback. Four methods hand responses and errors straight to an
 * ApiCallback. The card-form method instead reaches through its callback to the credit card
 * screen, which opens a form activity on success or shows a dialog on failure.
 */
package com.evbeno.user.data.network.module.paymentmethods

import android.content.Intent
import com.android.volley.Request
import com.evbeno.user.R
import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.network.ApiEndPoint
import com.evbeno.user.module.common.add_creditcard.AddCreditCardActivity
import com.evbeno.user.module.insurance.payments.activity.creditcard.view.CreditCardActivity
import gd.HeaderUtils
import hs.ApiCallback
import hs.ApiJsonBodyRequest
import hs.ApiJsonRequest
import hs.StringCallback
import ir.InfoDialog
import org.json.JSONObject
import s1.ApiResponse
import vi.CreditCardPresenterCallback
import wi.CreditCardView
import wi.DismissListener
import z3.ApiStringRequest

class PaymentMethodsImpl : PaymentMethodsInterface {
    /**
     * Sends {"paymentMethodId": id} as the PATCH body. The success JSON is wrapped in ApiResponse
     * with a null second argument before it reaches the callback.
     */
    override fun patchMainPaymentMethod(accessToken: String, paymentMethodId: String, callback: ApiCallback) {
        val url = ApiEndPoint.PAYMENTS_PATCH_MAIN_CREDIT_CARD
        val params = JSONObject()
        params.put("paymentMethodId",paymentMethodId)
        val request: ApiJsonBodyRequest =
                object : ApiJsonBodyRequest(Request.Method.PATCH, url, params,
                        { response -> callback.onSuccess(ApiResponse(response, null)) },
                        { error -> callback.onError(error) }) {
                    override fun getHeaders(): Map<String, String> {
                        // Volley calls getHeaders when the request is sent, so the token captured
                        // from this call is used. The indexed assignment below needs
                        // HeaderUtils.create to return a mutable map.
                        val headers = HeaderUtils.create("Accept-Version", "1.0.0")
                        headers["Authorization"] = "Bearer $accessToken"
                        return headers
                    }
                }
        // The tag names this request inside the shared queue.
        App.requestManager().addToRequestQueue(request, "performPatchMainCreditCard")
    }

    /**
     * GET with no body. The raw JSON response goes to the callback without the ApiResponse
     * wrapping used by the PATCH call.
     */
    override fun performGetBankAccounts(accessToken: String, callback: ApiCallback) {
        val url = ApiEndPoint.PAYMENTS_METHODS_GET_BANK_ACCOUNTS
        val request: ApiJsonRequest =
                object : ApiJsonRequest(Request.Method.GET, url, null,
                        { response -> callback.onSuccess(response) },
                        { error -> callback.onError(error) }) {
                    override fun getHeaders(): Map<String, String> {
                        val headers = HeaderUtils.create("Accept-Version", "1.0.0")
                        headers["Authorization"] = "Bearer $accessToken"
                        return headers
                    }
                }
        App.requestManager().addToRequestQueue(request, "performGetBankAccounts")
    }

    /**
     * POST with no body. Of all the calls here, only this one also sends an Origin-App header.
     */
    override fun performGetCreditCardToken(accessToken: String, callback: ApiCallback) {
        val url = ApiEndPoint.PAYMENTS_METHODS_GET_CREDIT_CARD_TOKEN
        val request: ApiJsonRequest =
                object : ApiJsonRequest(Request.Method.POST, url, null,
                        { response -> callback.onSuccess(response) },
                        { error -> callback.onError(error) }) {
                    override fun getHeaders(): Map<String, String> {
                        val headers = HeaderUtils.create("Accept-Version", "1.0.0")
                        headers["Authorization"] = "Bearer $accessToken"
                        headers["Origin-App"] = "app"
                        return headers
                    }
                }
        App.requestManager().addToRequestQueue(request, "performGetCreditCardToken")
    }

    override fun performGetCreditCards(accessToken: String, callback: ApiCallback) {
        val url = ApiEndPoint.PAYMENTS_METHODS_GET_CREDIT_CARDS
        val request: ApiJsonRequest =
                object : ApiJsonRequest(Request.Method.GET, url, null,
                        { response -> callback.onSuccess(response) },
                        { error -> callback.onError(error) }) {
                    override fun getHeaders(): Map<String, String> {
                        val headers = HeaderUtils.create("Accept-Version", "1.0.0")
                        headers["Authorization"] = "Bearer $accessToken"
                        return headers
                    }
                }
        App.requestManager().addToRequestQueue(request, "performGetCreditCards")
    }

    /**
     * Precondition: callback must be a CreditCardPresenterCallback. Both listeners cast it without
     * a check, so any other implementation throws ClassCastException when the response or error is
     * delivered. StringCallback's own methods are never called.
     */
    override fun performGetRenderValidate(accessToken: String, callback: StringCallback, userId: String) {
        // Query values are joined into the URL as plain text, e.g. userId 42 gives
        // ...?origin=app&customerId=42.
        val url = "${ApiEndPoint.PAYMENTS_METHODS_GET_RENDER_VALIDATE}?origin=app&customerId=$userId"
        val request: ApiStringRequest =
                object : ApiStringRequest(Request.Method.GET, url, { response ->
                    // Opens the card form page returned by the server
                    val creditCardPresenter = (callback as CreditCardPresenterCallback).getPresenter()
                    // The presenter's view is read when the response is delivered. If the
                    // presenter has no view at that moment, nothing happens.
                    val creditCardView = creditCardPresenter.getView() as CreditCardView?
                    creditCardView?.let {
                        // The view is cast to CreditCardActivity because an Activity is needed
                        // both as the Intent context and to start the next screen. The response
                        // body travels as the "html" extra.
                        val creditCardActivity = creditCardPresenter.getView() as CreditCardActivity
                        val intent = Intent(creditCardActivity, AddCreditCardActivity::class.java)
                        intent.putExtra("html", response)
                        creditCardActivity.startActivity(intent)
                    }
                }, {
                    // The error listener ignores the error value and only uses the presenter's
                    // current view, under the same null check as the success path.
                    val creditCardPresenter = (callback as CreditCardPresenterCallback).getPresenter()
                    val creditCardView = creditCardPresenter.getView() as CreditCardView?
                    creditCardView?.let {
                        val creditCardActivity = creditCardPresenter.getView() as CreditCardActivity
                        // Shows an InfoDialog with the msg_no_add_creditcard text on the
                        // activity's fragment manager. The error is not passed on.
                        val infoDialog = InfoDialog.newInstance(null, creditCardActivity.getString(R.string.msg_no_add_creditcard), "", DismissListener())
                        infoDialog.show(creditCardActivity.getSupportFragmentManager(), "dialogAddCreditCardFail")
                    }
                }) {
                    override fun getHeaders(): Map<String, String> {
                        val headers = HeaderUtils.create("Accept-Version", "1.0.0")
                        headers["Authorization"] = "Bearer $accessToken"
                        return headers
                    }
                }
        App.requestManager().addToRequestQueue(request, "performGetRenderValidate")
    }
}
