/*
 * Turns callback-based network calls into suspend functions that each return one typed value. Most
 * methods follow one pattern. A local result variable is written by a callback lambda. A request
 * carrying a success listener and an error listener is queued on the app-wide instance under a
 * string tag. suspendCoroutine holds the caller until a listener resumes it, and then the variable
 * is returned, still holding its initial value if the callback never set it. The two workshop
 * calls go through workshopClient instead, and refreshAuth replaces the inherited auth.
 */
package app.api

import android.content.Context
import android.content.SharedPreferences
import app.api.request.ImageUploadRequest
import app.api.request.PolicyClient
import app.api.request.ResponseCallback
import app.api.request.ResponseHandler
import app.api.request.VersionedApiRequest
import app.api.request.VersionedHeaderRequest
import app.citas.CitasQueryBuilder
import app.config3.ServerConfig
import app.helpers.BaseDataSource
import app.helpers.TextUtils2
import app.signing.ApiFormats
import app.signing.SignRequest
import app.workshop2.WorkshopQuery
import com.evbeno.network.model.response.VersionSystemResponse
import com.evbeno.user.base.Auth
import com.evbeno.user.core.App
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import requests.JsonRequestResponse
import requests.RequestResponse
import org.json.JSONObject

class ApiRepository : BaseDataSource() {

    /**
     * Created once per repository and reused by every refreshAuth call.
     */
    val policyClient: PolicyClient = PolicyClient()
    /**
     * Shared by postTimedRequest and postTimedPayload.
     */
    val workshopClient: WorkshopQuery = WorkshopQuery()

    suspend fun getVersion(): VersionSystemResponse {
        var result = VersionSystemResponse()
        // Both listeners receive this lambda. The variable it writes is read only after
        // suspendCoroutine returns, which happens once one of the listeners resumes the
        // continuation.
        val onResult = { response: VersionSystemResponse -> result = response }
        suspendCoroutine<Unit> { continuation ->
            // Shared by both listeners so the continuation is resumed only once
            val resumed = Ref.BooleanRef()
            val url: String = ServerConfig.versionSystemUrl
            // The response and error listeners differ only in their last argument: 0 here and 1
            // for the error side. Every method passes its own consecutive pair, with the even
            // number on the response listener.
            val responseListener = ResponseHandler(resumed, continuation, onResult, 0)
            val errorListener = ResponseHandler(resumed, continuation, onResult, 1)
            App.holder.getInstance().addRequest(VersionedHeaderRequest(0, url, responseListener, errorListener, 0), "performGetVersion")
        }
        // If no listener replaced it, this is the freshly constructed VersionSystemResponse.
        return result
    }

    suspend fun getTermsAndConditionsHTML(): String {
        var result = ""
        // Falls back to "es" when app.language is null, and the chosen language is then formatted
        // into termsUrl.
        val language: String = app.language ?: "es"
        val onResult = { html: String -> result = html }
        suspendCoroutine<Unit> { continuation ->
            val resumed = Ref.BooleanRef()
            val url: String = TextUtils2.formatValue(language, ApiFormats.termsUrl)
            val responseListener = ResponseHandler(resumed, continuation, onResult, 2)
            val errorListener = ResponseHandler(resumed, continuation, onResult, 3)
            App.holder.getInstance().addToRequestQueue(VersionedHeaderRequest(0, url, responseListener, errorListener, 1), "getTermsAndConditionsHTML")
        }
        // An empty string when the callback never delivered HTML.
        return result
    }

    suspend fun performUserPolicies(): List<Any?> {
        var result: List<Any?> = emptyList()
        // auth?.accessToken!! throws a NullPointerException when auth or its token is null, before
        // anything is queued, so this and the other token-based calls need a logged-in session.
        val requestResponse = RequestResponse<List<Any?>>(auth?.accessToken!!) { policies ->
            result = policies
        }
        suspendCoroutine<Unit> { continuation ->
            val resumed = Ref.BooleanRef()
            val url: String = ApiFormats.userPoliciesUrl
            val responseListener = ResponseCallback(resumed, continuation, requestResponse, 12)
            val errorListener = ResponseCallback(resumed, continuation, requestResponse, 13)
            App.holder.getInstance().addToRequestQueue(VersionedApiRequest(6, errorListener, responseListener, url, requestResponse), "performUserPolicies")
        }
        // An empty list if the callback never ran.
        return result
    }

    suspend fun postTimedRequest(policyId: Long): Boolean {
        var result = false
        // The query body is built from policyId by buildPolicyJson and then wrapped by buildCitasQuery.
        val query: JSONObject = CitasQueryBuilder.buildCitasQuery(CitasQueryBuilder.buildPolicyJson(policyId))
        val sharedPreferences: SharedPreferences = App.holder.getInstance().getSharedPreferences("EVBENO_PREF", Context.MODE_PRIVATE)
        // Authenticates with the workshop token saved under WORKSHOP_TOKEN in EVBENO_PREF, not
        // the auth access token. Returns whatever the callback has stored by the time
        // queryWorkshop returns, otherwise false.
        workshopClient.queryWorkshop(query,
            JsonRequestResponse<Boolean>(sharedPreferences.getString("WORKSHOP_TOKEN", "")!!) { success ->
                result = success
            })
        return result
    }

    suspend fun getDocumentation(policyID: String): Any? {
        var result: Any? = null
        val requestResponse = RequestResponse<Any?>(auth?.accessToken!!) { documentation ->
            result = documentation
        }
        suspendCoroutine<Unit> { continuation ->
            val resumed = Ref.BooleanRef()
            // String.format puts policyID into the placeholder of documentationUrlFormat.
            val url: String = String.format(ApiFormats.documentationUrlFormat, policyID)
            val responseListener = ResponseCallback(resumed, continuation, requestResponse, 4)
            val errorListener = ResponseCallback(resumed, continuation, requestResponse, 5)
            App.holder.getInstance().addToRequestQueue(VersionedApiRequest(2, errorListener, responseListener, url, requestResponse), "getDocumentation")
        }
        return result
    }

    suspend fun getCarLocation(): Any? {
        var result: Any? = null
        // The stored user is cast to Auth. When it or its scope is null, no request is sent and
        // the method returns null at once.
        val scope: String? = (app.storage.getUser() as Auth?)?.scope
        if (scope != null) {
            val requestResponse = RequestResponse<Any?>(auth?.accessToken!!) { location ->
                result = location
            }
            suspendCoroutine<Unit> { continuation ->
                val resumed = Ref.BooleanRef()
                // The user's scope, not an argument, is what goes into the car location URL.
                val url: String = String.format(ApiFormats.carLocationUrlFormat, scope)
                val responseListener = ResponseCallback(resumed, continuation, requestResponse, 2)
                val errorListener = ResponseCallback(resumed, continuation, requestResponse, 3)
                App.holder.getInstance().addToRequestQueue(VersionedApiRequest(1, errorListener, responseListener, url, requestResponse), "performGetCarLocation")
            }
        }
        return result
    }

    suspend fun refreshAuth() {
        // The token lookup sits inside the try block. A missing auth or token therefore also ends
        // in logout, just like any exception thrown by policyClient.refreshAuth.
        try {
            // On success the callback replaces the inherited auth, so later calls build their
            // RequestResponse from the refreshed access token.
            policyClient.refreshAuth(RequestResponse<Auth>(auth?.accessToken!!) { refreshed ->
                auth = refreshed
            })
        } catch (e: Exception) {
            e.printStackTrace()
            app.logout()
        }
    }

    suspend fun getToken(): Boolean {
        // Unlike the other Boolean methods, this starts at true, so it reports true whenever the
        // callback leaves it unset.
        var result = true
        val requestResponse = RequestResponse<Boolean>(auth?.accessToken!!) { success ->
            result = success
        }
        suspendCoroutine<Unit> { continuation ->
            val resumed = Ref.BooleanRef()
            val url: String = ServerConfig.workshopTokenUrl
            val responseListener = ResponseCallback(resumed, continuation, requestResponse, 14)
            val errorListener = ResponseCallback(resumed, continuation, requestResponse, 15)
            // Uses the VersionedApiRequest constructor that has no leading number and takes
            // requestResponse first.
            App.holder.getInstance().addToRequestQueue(VersionedApiRequest(requestResponse, url, responseListener, errorListener), "getWorkshopToken")
        }
        return result
    }

    suspend fun getHiddenMode(item: String): Boolean {
        var result = false
        val requestResponse = RequestResponse<Boolean>(auth?.accessToken!!) { hidden ->
            result = hidden
        }
        suspendCoroutine<Unit> { continuation ->
            val resumed = Ref.BooleanRef()
            // item is formatted into hiddenModeUrlFormat. The result stays false unless the
            // callback sets it.
            val url: String = String.format(ApiFormats.hiddenModeUrlFormat, item)
            val responseListener = ResponseCallback(resumed, continuation, requestResponse, 0)
            val errorListener = ResponseCallback(resumed, continuation, requestResponse, 1)
            App.holder.getInstance().addToRequestQueue(VersionedApiRequest(0, errorListener, responseListener, url, requestResponse), "performGetHiddenMode")
        }
        return result
    }

    suspend fun getCarLocationCode(code: String): Int {
        // Returns 0 when the callback delivers no value.
        var result = 0
        val requestResponse = RequestResponse<Int>(auth?.accessToken!!) { value ->
            result = value
        }
        suspendCoroutine<Unit> { continuation ->
            val resumed = Ref.BooleanRef()
            // The caller's code goes into the URL here, whereas getCarLocation uses the stored
            // scope.
            val url: String = String.format(ApiFormats.carLocationCodeUrlFormat, code)
            val responseListener = ResponseCallback(resumed, continuation, requestResponse, 10)
            val errorListener = ResponseCallback(resumed, continuation, requestResponse, 11)
            App.holder.getInstance().addToRequestQueue(VersionedApiRequest(5, errorListener, responseListener, url, requestResponse), "performGetCarLocation")
        }
        return result
    }

    suspend fun postPolicySign(signRequest: SignRequest): Boolean {
        var result = false
        val requestResponse = RequestResponse<Boolean>(auth?.accessToken!!) { success ->
            result = success
        }
        suspendCoroutine<Unit> { continuation ->
            val resumed = Ref.BooleanRef()
            // The customer id from signRequest is formatted into signUrl, and the whole
            // signRequest travels inside the ImageUploadRequest.
            val url: String = TextUtils2.formatValue(signRequest.customerId, ApiFormats.signUrl)
            val responseListener = ResponseCallback(resumed, continuation, requestResponse, 16)
            val errorListener = ResponseCallback(resumed, continuation, requestResponse, 17)
            App.holder.getInstance().addToRequestQueue(ImageUploadRequest(requestResponse, signRequest, url, responseListener, errorListener), "performPostPolicySign")
        }
        return result
    }

    suspend fun postTimedPayload(policyId: Long): Any? {
        var result: Any? = null
        // Builds the same query from policyId as postTimedRequest and uses the same stored
        // workshop token, but keeps the raw payload instead of a Boolean. The result is null if
        // nothing was stored.
        val query: JSONObject = CitasQueryBuilder.buildCitasQuery(CitasQueryBuilder.buildPolicyJson(policyId))
        val sharedPreferences: SharedPreferences = App.holder.getInstance().getSharedPreferences("EVBENO_PREF", Context.MODE_PRIVATE)
        workshopClient.queryWorkshop(query,
            JsonRequestResponse<Any?>(sharedPreferences.getString("WORKSHOP_TOKEN", "")!!) { payload ->
                result = payload
            })
        return result
    }

}
