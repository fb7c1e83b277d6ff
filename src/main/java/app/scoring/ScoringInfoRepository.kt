/*
 * Fetches scoring info for the authenticated scope as a suspending call and returns a
 * ScoringResult that ScoringResponseListener fills through the RequestResponse. The success and
 * error paths use separate VolleyCallbackHandler instances sharing one BooleanRef and the
 * continuation. The method returns the result object once either handler resumes the coroutine.
 */
package app.scoring

import app.helpers.BaseDataSource
import app.network2.ScoringInfoRequest
import app.network2.VolleyCallbackHandler
import app.scoring.network.ScoringResponseListener
import app.scoring2.ScoringResult
import app.scoring2.ScoringUrls
import com.evbeno.user.core.App
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import requests.RequestResponse

class ScoringInfoRepository : BaseDataSource() {

    suspend fun getScoringInfo(): ScoringResult {
        val result = ScoringResult()
        // If auth, its scope or its access token is null, !! throws NullPointerException before
        // any request is sent.
        val scope = auth?.scope!!
        val accessToken = auth?.accessToken!!
        val listener = ScoringResponseListener(result, this)
        val response = RequestResponse(accessToken, listener)
        val url = String.format(ScoringUrls.infoUrlFormat, scope)
        return suspendCoroutine<Unit> { c ->
            val resumed = Ref.BooleanRef()
            val onSuccess = VolleyCallbackHandler(resumed, c, response)
            val onError = VolleyCallbackHandler(resumed, c, response)
            val request = ScoringInfoRequest(url, response, onSuccess, onError)
            App.holder.instance().addAuthenticatedRequest(request, "getScoringInfo")
        }.let { result }
    }

}
