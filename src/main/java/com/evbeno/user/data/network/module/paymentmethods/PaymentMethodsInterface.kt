/*
 * Contract for the payment-method network calls. Each takes an access token and reports its result
 * asynchronously through a callback instead of returning a value.
 */
package com.evbeno.user.data.network.module.paymentmethods

import hs.ApiCallback
import hs.StringCallback

interface PaymentMethodsInterface {
    fun performGetCreditCardToken(apiToken: String, apiCallback: ApiCallback)
    fun performGetCreditCards(apiToken: String, apiCallback: ApiCallback)
    fun performGetBankAccounts(apiToken: String, apiCallback: ApiCallback)
    fun patchMainPaymentMethod(apiToken: String, paymentMethodId: String,  apiCallback: ApiCallback)
    fun performGetRenderValidate(apiToken: String, stringCallback: StringCallback, userId:String)
}
