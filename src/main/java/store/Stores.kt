package store

import app.api.ApiRepository
import app.api.request.ResponseCallback
import app.api.request.VersionedApiRequest
import app.citas.CitasQueryBuilder
import app.document.model.Error
import app.document.model.Result
import app.document.model.Success
import app.documents.UserDataRepository
import app.network3.ResponseHandler
import app.signing.ApiFormats
import app.signing.SignRequest
import com.evbeno.workshop.network.data.BaseData
import com.evbeno.workshop.network.data.nodes.DateResponse
import com.evbeno.user.core.App
import com.google.gson.Gson
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import requests.RequestResponse

/*
 * The home screens' view models reach the backend through these stores; each answer comes wrapped
 * in a Result. They hand on to UserDataRepository and ApiRepository.
 */

/** The system version. */
class VersionStore {
    val api get() = this
    suspend fun fetch(): Result = UserDataRepository().fetchVersion()
}

/** The workshop token, and the pairing checks of the car's blackbox. */
class WorkshopTokenRepository {
    val source = WorkshopTokenSource()
    val api get() = source
}

class WorkshopTokenSource {
    val api = ApiRepository()
    suspend fun fetchFlag(): Result = UserDataRepository().fetchWorkshopToken()
    suspend fun isEnabled(): Result = fetchFlag()
    suspend fun validate(code: String): Result = when (val r = UserDataRepository().fetchCarLocationCode(code)) {
        is Success -> Success(r.data == 1)
        else -> r
    }
}

/** The next installation appointment of a policy's blackbox. */
class AppointmentStore {
    val api get() = this
    val source get() = this

    suspend fun fetchDate(policyId: Long): Result = when (val r = UserDataRepository().fetchByTimestamp(policyId)) {
        is Success -> Success((r.data as JSONObject?)?.let { installation(it) })
        else -> r
    }

    suspend fun isReachable(policyId: Long): Result = when (val r = fetchDate(policyId)) {
        is Success -> Success(r.data != null)
        else -> r
    }

    private fun installation(answer: JSONObject): DateResponse? {
        val gson = Gson()
        return CitasQueryBuilder.parseCitasList(gson.fromJson(answer.toString(), BaseData::class.java))
            ?.map { gson.fromJson(it.toString(), DateResponse::class.java) }
            ?.firstOrNull { it.isInstallation }
    }
}

/** The terms page's address. */
class TermsStore {
    val source get() = this
    suspend fun getUrl(): Result = UserDataRepository().fetchTermsUrl()
}

/** The signature of a policy. */
class SignatureStore {
    val source get() = this
    suspend fun submit(request: SignRequest): Result = UserDataRepository().postPolicySign(request)
}

/** The number of unread notifications of a car. */
class UnreadCountStore {
    val source get() = this

    suspend fun getCount(plate: String): Result {
        val api = ApiRepository()
        val token = api.auth?.accessToken ?: return Error("no session")
        val count = Ref.IntRef()
        suspendCoroutine<Unit> { continuation ->
            val resumed = Ref.BooleanRef()
            val holder = RequestResponse(token, ResponseHandler(count, api))
            val url = String.format(ApiFormats.unreadNotificationsUrlFormat, plate)
            App.getInstance().addToRequestQueue(
                VersionedApiRequest(1, ResponseCallback(resumed, continuation, holder, 9),
                    ResponseCallback(resumed, continuation, holder, 8), url, holder), "getUnreadNotifications")
        }
        return Success(count.element)
    }
}

/** The documentation of a policy. */
class DocumentationStore {
    val source get() = this
    suspend fun getDocumentation(id: String): Result = UserDataRepository().fetchDocumentation(id)
}

/** Where the car is. */
class CarLocationStore {
    val service get() = this
    suspend fun fetchBbox(): Result = UserDataRepository().fetchBboxLocation()
}
