/*
 * Receives the outcome of a credit-card request for CreditCardRepository.send. On success it
 * parses the result with the repository's gson into a BaseResponse and stores its card list in the
 * shared resultRef. An error only logs the server's response body, leaving resultRef at the
 * fallback that send put there.
 */
package app.payments

import android.util.Log
import app.helpers.BaseDataSource
import app.network4.CoroutineScopeRef
import com.android.volley.VolleyError
import com.evbeno.network.model.BaseResponse
import com.evbeno.paymentmethods.network.data.CreditCardResponse
import kotlin.jvm.internal.Ref
import v1.ApiResponse

class CreditCardsCallback(
    val resultRef: Ref.ObjectRef<List<CreditCardResponse>?>,
    val repository: CreditCardRepository
) : CoroutineScopeRef {

    override fun onErrorResponse(obj: VolleyError?) {
        obj?.networkResponse?.data?.let { data ->
            val body = String(data)
            Log.e(BaseDataSource.simpleClassName(this), body)
        }
    }

    override fun onResponse(obj: ApiResponse) {
        // Any exception while parsing, including a null result, is printed and leaves resultRef
        // unchanged.
        try {
            val baseResponse = repository.gson.fromJson(obj.result!!.toString(), BaseResponse::class.java)
            resultRef.element = baseResponse.toType(CreditCardListTypeToken().type) as List<CreditCardResponse>
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
