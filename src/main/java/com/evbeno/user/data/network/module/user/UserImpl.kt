/*
 * Turns user-account operations into Volley requests: token grants, password and PIN changes,
 * profile, policy and scoring lookups, hidden mode, logout state, location and push-token updates,
 * and sign-up. Every method builds an anonymous ApiRequest whose success and error lambdas pass
 * the ApiResponse or VolleyError unchanged to the caller's ApiCallback. Each request overrides
 * getHeaders to add an Accept-Version header and, where a token is supplied, a Bearer
 * Authorization header, and overrides getParams to supply the form fields. The token grants,
 * password recovery, sign-up and the mail or NIF check go to App's addToRequestQueue, and the
 * remaining calls go to addToAuthenticatedRequestQueue. No state is kept between calls: each
 * method reads only its arguments, the ApiEndPoint and ApiEndPointHelper members and the App
 * singleton.
 */
package com.evbeno.user.data.network.module.user

import android.util.Log

import com.android.volley.Request
import com.android.volley.VolleyError
import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.network.ApiEndPoint
import com.evbeno.user.data.network.ApiEndPointHelper
import com.evbeno.user.data.network.module.user.UserRequest.AuthRequest
import com.evbeno.user.data.network.module.user.UserRequest.ChangePinRequest
import com.evbeno.user.data.network.module.user.UserRequest.ExchangeScope
import com.evbeno.user.data.network.module.user.UserRequest.HiddenModeRequest
import com.evbeno.user.data.network.module.user.UserRequest.LogOutRequest
import com.evbeno.user.data.network.module.user.UserRequest.LoginRequest
import com.evbeno.user.data.network.module.user.UserRequest.SetFcmTokenRequest
import com.evbeno.user.data.network.module.user.UserRequest.UserLocationRequest

import api.ApiCallback
import api.ApiRequest

import customer.CustomerData

import response.ApiResponse

/**
 * Holds no fields, so one instance can serve any number of overlapping calls. Each method creates
 * a fresh request object, and the caller learns the outcome only through the ApiCallback it passed
 * in.
 */
class UserImpl: UserInterface {

    // AUTH
    override fun performAuth(request: AuthRequest, callback: ApiCallback) {
        // Refresh-token grant posted to USER_AUTH_ENDPOINT, the same endpoint used by
        // performLogin, performSignin and performRefreshToken. The grant_type field is what tells
        // these calls apart.
        val authRequest = object : ApiRequest(Request.Method.POST, ApiEndPoint.USER_AUTH_ENDPOINT, null,  {
                callback.onSuccess(it)
        }, {
            callback.onError(it)
        }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                // Unlike performRefreshToken, this variant also sends the current access token as
                // a Bearer header. That value is read from the captured request each time Volley
                // asks for headers.
                headers["Authorization"] = "Bearer ${request.accessToken}"

                return headers
            }

            override fun getParams(): MutableMap<String, String> {
                // Form fields of a refresh_token grant: the grant type, the client id and secret
                // taken from ApiEndPoint, and the refresh token carried by the AuthRequest.
                val params = hashMapOf("grant_type" to "refresh_token")
                params["client_id"] = ApiEndPoint.AUTH_CLIENT_ID
                params["client_secret"] = ApiEndPoint.AUTH_CLIENT_SECRET
                params["refresh_token"] = request.refreshToken
                return params
            }
        }
        // Runs on App's request queue before the new request is enqueued; the safe call skips it
        // when e is null. The same step comes before the login, signin, refresh, FCM-token and
        // set-logout requests.
        App.getInstance().getRequestQueue().e?.a()
        App.getInstance().addToRequestQueue(authRequest, "performAuth")
    }

    // CHANGE PASSWORD
    override fun performChangePassword(
        accessToken: String?,
        oldPassword: String,
        password: String,
        rePassword: String,
        callback: ApiCallback
    ) {
        // PATCH to the fixed change-password endpoint with API version 1.0.0; no URL arguments are
        // needed.
        val request = object : ApiRequest(Request.Method.PATCH, ApiEndPoint.USER_CHANGE_PASSWORD_ENDPOINT, null, {
                callback.onSuccess(it)
        }, {
                callback.onError(it)
        }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "1.0.0"
                // accessToken is nullable, and a Kotlin string template renders null as the text
                // "null". So with no token the header still goes out, reading "Bearer null".
                headers["Authorization"] = "Bearer $accessToken"

                return headers
            }

            override fun getParams(): MutableMap<String, String> {
                // The method does not compare password with rePassword. Both are sent as given,
                // under the field names password and confirmPassword, together with oldPassword.
                val params = HashMap<String, String>()
                params["oldPassword"] = oldPassword
                params["password"] = password
                params["confirmPassword"] = rePassword

                return params
            }
        }

        App.getInstance().addToAuthenticatedRequestQueue(request, "performChangePassword")
    }

    // Change Pin
    override fun performChangePin(request: ChangePinRequest, callback: ApiCallback) {
        // The change-PIN URL is built from request.scope by ApiEndPointHelper, so the target
        // depends on the scope carried in ChangePinRequest.
        val url = ApiEndPointHelper.getChangePinUrl(request.scope)

        val pinRequest = object : ApiRequest(Request.Method.PATCH, url, null, { response: ApiResponse ->
            callback.onSuccess(response)
        }, { error: VolleyError ->
            callback.onError(error)
        }) {

            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                // This call uses API version 2.0.0, as do the other scope-based calls in this
                // class.
                headers["Accept-Version"] = "2.0.0"
                headers["Authorization"] = "Bearer ${request.accessToken}"
                return headers
            }

            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                // The body carries the new pin together with a name, both taken from the
                // ChangePinRequest.
                params["pin"] = request.pin
                params["name"] = request.name
                return params
            }
        }
        App.getInstance().addToAuthenticatedRequestQueue(pinRequest, "PerformChangePin")
    }

    // CHANGE RECOVERY PASSWORD
    override fun performChangeRecoveryPassword(
        token: String?,
        password: String,
        rePassword: String,
        callback: ApiCallback
    ) {
        // The recovery token goes into the URL through ApiEndPointHelper rather than into a
        // header. The request itself is sent as POST.
        val request = object : ApiRequest(Request.Method.POST, ApiEndPointHelper.patchChangeRecoveryPassword(token), null, {
                callback.onSuccess(it)
            }, {
                callback.onError(it)
            }) {
            override fun getHeaders(): MutableMap<String, String> {
                // Only a version header is returned, so this request carries no Authorization
                // header.
                return hashMapOf("Accept-Version" to "1.0.0")
            }

            // The new password and its confirmation are sent as given; nothing here checks that
            // they match.
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["password"] = password
                params["confirmPassword"] = rePassword

                return params
            }
        }

        App.getInstance().addToRequestQueue(request, "performChangeRecoveryPassword")
    }

    // EXCHANGE SCOPE
    override fun performExchangeScope(request: ExchangeScope, callback: ApiCallback) {
        // POST to AUTH_EXCHANGE_ENDPOINT, with the current token in the Authorization header and
        // the scope in the form.
        val scopeRequest = object : ApiRequest(Request.Method.POST, ApiEndPoint.AUTH_EXCHANGE_ENDPOINT, null, { response: ApiResponse ->
                callback.onSuccess(response)
        }, { error: VolleyError ->
                callback.onError(error)
        }) {

            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "2.0.0"
                headers["Authorization"] = "Bearer ${request.accessToken}"
                return headers
            }

            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                // The scope string is sent under the field name plate.
                params["plate"] = request.scope
                return params
            }
        }
        App.getInstance().addToAuthenticatedRequestQueue(scopeRequest, "performExchangeScope")
    }

    // Existing mail or nif
    override fun performExitingMailOrNif(
        token: String?,
        mail: String?,
        nif: String?,
        callback: ApiCallback
    ) {

        // Chooses the check by which argument is filled. With mail null or blank and nif filled,
        // it calls validateExistingGovernmentId; with mail filled and nif null or blank, it calls
        // validateExistingMail. If both are filled or both are blank, url keeps its initial value
        // and the request is still built and queued with it.
        var url = ""
        if (mail.isNullOrBlank() && !nif.isNullOrBlank()) {
            url = ApiEndPointHelper.validateExistingGovernmentId(nif)
            Log.e("url", url)
        } else if (!mail.isNullOrBlank() && nif.isNullOrBlank()) {
            url = ApiEndPointHelper.validateExistingMail(mail)
        }

        val request = object : ApiRequest(Request.Method.GET, url, null, {
                callback.onSuccess(it)
        }, {
                callback.onError(it)
        }) {
            override fun getHeaders(): MutableMap<String, String> {
                // No token is involved, so only the version header is sent.
                return hashMapOf("Accept-Version" to "1.0.0")
            }

            override fun getParams(): MutableMap<String, String> {
                // The value being checked travels in the URL, so the form map stays empty.
                return HashMap<String, String>()
            }
        }

        App.getInstance().addToRequestQueue(request, "performGetPolicyDetail")
    }

    // GetBboxNick
    override fun performGetBboxNick(
        accessToken: String,
        scope: String,
        callback: ApiCallback
    ) {
        // URL built from the scope; a GET with API version 2.0.0 and the caller's non-null access
        // token.
        val url = ApiEndPointHelper.getBboxNick(scope)

        val breathalyserRequest = object : ApiRequest(Request.Method.GET, url, null, { response: ApiResponse ->
            callback.onSuccess(response)
        }, { error: VolleyError ->
            callback.onError(error)
        }) {

            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "2.0.0"
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }

            // GET request with nothing to send in the form, so an empty map is returned.
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                return params
            }
        }
        App.getInstance().addToAuthenticatedRequestQueue(breathalyserRequest, "performGetBboxNick")
    }

    // GET Breathalyser
    override fun performGetBreathalyser(
        accessToken: String?,
        scope: String?,
        callback: ApiCallback
    ) {
        // The nullable scope is handed to the helper unchanged; the handling of null is left to
        // getBreathalyser.
        val url = ApiEndPointHelper.getBreathalyser(scope)

        val breathalyserRequest = object : ApiRequest(Request.Method.GET, url, null, { response: ApiResponse ->
            callback.onSuccess(response)
        }, { error: VolleyError ->
            callback.onError(error)
        }) {

            // A null accessToken yields the header text "Bearer null", as in the other
            // nullable-token methods.
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "2.0.0"
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }

            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                return params
            }
        }
        App.getInstance().addToAuthenticatedRequestQueue(breathalyserRequest, "performGetBreathalyser")
    }

    // GET Career info
    override fun performGetCareerInfo(accessToken: String?, id: Long, callback: ApiCallback) {
        // The numeric id is turned into decimal text for the URL; for example 42L becomes "42".
        val url = ApiEndPointHelper.getCareerInfo(id.toString())

        // GET with API version 1.0.0, unlike the scope-based reads, which use 2.0.0.
        val getCareerInfoRequest = object : ApiRequest(Request.Method.GET, url, null, { response: ApiResponse ->
            callback.onSuccess(response)
        }, { error: VolleyError ->
            callback.onError(error)
        }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "1.0.0"
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }

            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                return params
            }
        }
        App.getInstance().addToAuthenticatedRequestQueue(getCareerInfoRequest, "performGetCareerInfo")
    }

    // GET HiddenMode
    override fun performGetHiddenMode(
        request: HiddenModeRequest,
        callback: ApiCallback
    ) {
        // URL built from request.scope; the same HiddenModeRequest type also drives
        // performSetHiddenMode.
        val url = ApiEndPointHelper.getHiddenModeUrl(request.scope)

        val hiddenModeRequest = object : ApiRequest(Request.Method.GET, url, null, { response: ApiResponse ->
            callback.onSuccess(response)
        }, { error: VolleyError ->
            callback.onError(error)
        }) {

            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "2.0.0"
                headers["Authorization"] = "Bearer ${request.accessToken}"
                return headers
            }

            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                return params
            }
        }
        App.getInstance().addToAuthenticatedRequestQueue(hiddenModeRequest, "PerformGetHiddenMode")
    }

    // GET LogOutState
    override fun performGetLogOutState(
        request: LogOutRequest,
        callback: ApiCallback
    ) {
        // Uses the same URL helper as performSetLogOut. Only the HTTP verb differs: GET here and
        // PUT there.
        val url = ApiEndPointHelper.getLogOutStateUrl(request.scope)

        val logOutStateRequest = object : ApiRequest(Request.Method.GET, url, null, { response: ApiResponse ->
            callback.onSuccess(response)
        }, { error: VolleyError ->
            callback.onError(error)
        }) {

            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "2.0.0"
                headers["Authorization"] = "Bearer ${request.accessToken}"
                return headers
            }

            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                return params
            }
        }
        App.getInstance().addToAuthenticatedRequestQueue(logOutStateRequest, "PerformGetLogOutState")
    }

    // GET LOGIN INFO
    override fun performGetLoginInfo(accessToken: String, callback: ApiCallback) {
        // GET to USER_GET_LOGIN_INFO, with no URL arguments and a non-null access token.
        val logInfoRequest = object : ApiRequest(
            Request.Method.GET, ApiEndPoint.USER_GET_LOGIN_INFO, null,
            { callback.onSuccess(it) }, {
                    callback.onError(it)
            }
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                // 1.0.1 is the only Accept-Version in this class besides 1.0.0 and 2.0.0, so this
                // endpoint is requested at its own version.
                val headers = hashMapOf("Accept-Version" to "1.0.1")
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }

            override fun getParams(): MutableMap<String, String> {
                return HashMap()
            }
        }

        App.getInstance().addToAuthenticatedRequestQueue(logInfoRequest, "performGetLoginInfo")
    }

    // GET PLATES
    override fun performGetPlates(accessToken: String, callback: ApiCallback) {
        // GET for the plates list with API version 2.0.0; the token is the only input.
        val platesRequest = object : ApiRequest(
            Request.Method.GET, ApiEndPoint.USER_GET_PLATES_ENDPOINT, null,
            { callback.onSuccess(it) }, {
                    callback.onError(it)
            }
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = hashMapOf("Accept-Version" to "2.0.0")
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }

            override fun getParams(): MutableMap<String, String> {
                return HashMap()
            }
        }

        App.getInstance().addToAuthenticatedRequestQueue(platesRequest, "PerformGetPlates")
    }

    // GET Policy detail
    override fun performGetPolicyDetail(
        accessToken: String?,
        id: Long,
        callback: ApiCallback
    ) {
        // Same shape as performGetCareerInfo: the Long id is converted to text for the URL, and
        // the call uses version 1.0.0.
        val url = ApiEndPointHelper.getPolicyDetail(id.toString())

        val policiesRequest = object : ApiRequest(Request.Method.GET, url, null, { response: ApiResponse ->
            callback.onSuccess(response)
        }, { error: VolleyError ->
            callback.onError(error)
        }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "1.0.0"
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }

            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                return params
            }
        }
        App.getInstance().addToAuthenticatedRequestQueue(policiesRequest, "performGetPolicyDetail")
    }

    // GET PROFILE INFO
    override fun performGetProfileInfo(accessToken: String?, callback: ApiCallback) {
        // GET to USER_GET_PROFILE_INFO; the nullable token is templated into the header as in the
        // other reads.
        val profileInfoRequest = object : ApiRequest(
            Request.Method.GET, ApiEndPoint.USER_GET_PROFILE_INFO, null,
            { callback.onSuccess(it) }, {
                    callback.onError(it)
            }
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = hashMapOf("Accept-Version" to "1.0.0")
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }

            override fun getParams(): MutableMap<String, String> {
                return HashMap()
            }
        }

        App.getInstance().addToAuthenticatedRequestQueue(profileInfoRequest, "performGetProfileInfo")
    }

    // GET SCORING USER
    override fun performGetScoringUser(
        accessToken: String?,
        scope: String?,
        callback: ApiCallback
    ) {
        // Any?.toString() turns a null scope into the text "null" instead of throwing. For
        // example, scope = null calls getScoring("null").
        val url = ApiEndPointHelper.getScoring(scope.toString())

        // GET with API version 1.0.0; the response is handed on to the callback unchanged.
        val scoringUserRequest = object : ApiRequest(Request.Method.GET, url, null, { response: ApiResponse ->
            callback.onSuccess(response)
        }, { error: VolleyError ->
            callback.onError(error)
        }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "1.0.0"
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }

            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                return params
            }
        }
        App.getInstance().addToAuthenticatedRequestQueue(scoringUserRequest, "performGetScoringUser")
    }

    // LOGIN
    override fun performLogin(request: LoginRequest, callback: ApiCallback) {
        // Password grant on USER_AUTH_ENDPOINT, built from the username and password in
        // LoginRequest.
        val loginRequest = object : ApiRequest(Request.Method.POST, ApiEndPoint.USER_AUTH_ENDPOINT, null,  {
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        }) {
            override fun getHeaders(): MutableMap<String, String> {
                // Defers to ApiRequest's own headers; neither Accept-Version nor Authorization is
                // added here, since no token exists yet.
                return super.getHeaders()
            }

            override fun getParams(): MutableMap<String, String> {
                // Fields of a password grant: the grant type, the user's credentials, and the
                // client id and secret from ApiEndPoint.
                val params = hashMapOf("grant_type" to "password")
                params["username"] = request.username
                params["password"] = request.password
                params["client_id"] = ApiEndPoint.AUTH_CLIENT_ID
                params["client_secret"] = ApiEndPoint.AUTH_CLIENT_SECRET
                return params
            }
        }

        // Same pre-enqueue call on the queue's e member as in performAuth, made before the login
        // request is added.
        App.getInstance().getRequestQueue().e?.a()
        App.getInstance().addToRequestQueue(loginRequest, "PerformLogin")
    }

    // RECOVER PASSWORD
    override fun performRecoverPassword(token: String?, email: String, callback: ApiCallback) {
        // POST with only the email in the form and a version header; no Authorization header is
        // set.
        val request = object : ApiRequest(Request.Method.POST, ApiEndPoint.USER_RECOVER_PASSWORD_ENDPOINT, null, {
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        }) {
            override fun getHeaders(): MutableMap<String, String> {
                return hashMapOf("Accept-Version" to "1.0.0")
            }

            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["email"] = email
                return params
            }
        }

        App.getInstance().addToRequestQueue(request, "performRecoverPassword")
    }

    // REFRESH TOKEN
    override fun performRefreshToken(accessToken: String, refreshToken: String, callback: ApiCallback) {
        // Second refresh-token grant; it differs from performAuth in the headers it sends.
        val request = object : ApiRequest(Request.Method.POST, ApiEndPoint.USER_AUTH_ENDPOINT, null,  {
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        }) {
            override fun getHeaders(): MutableMap<String, String> {
                // Returns an empty header map, so no Bearer token goes out. The refresh token and
                // client credentials in the form are the only credentials sent.
                return HashMap()
            }

            override fun getParams(): MutableMap<String, String> {
                // Same form fields as performAuth, with the refresh token taken from the method
                // argument.
                val params = hashMapOf("grant_type" to "refresh_token")
                params["client_id"] = ApiEndPoint.AUTH_CLIENT_ID
                params["client_secret"] = ApiEndPoint.AUTH_CLIENT_SECRET
                params["refresh_token"] = refreshToken
                return params
            }
        }
        // Same pre-enqueue call as the other token grants.
        App.getInstance().getRequestQueue().e?.a()
        App.getInstance().addToRequestQueue(request, "performRefreshToken")
    }

    // USER POLICIES
    override fun performUserPolicies(accessToken: String, callback: ApiCallback) {
        // GET to USERS_POLICIES with API version 1.0.0 and the caller's token.
        val users_policies = object : ApiRequest(Request.Method.GET, ApiEndPoint.USERS_POLICIES, null, {
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = hashMapOf("Accept-Version" to "1.0.0")
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }

            override fun getParams(): MutableMap<String, String> {
                return HashMap()
            }
        }
        App.getInstance().addToAuthenticatedRequestQueue(users_policies, "performUserPolicies")
    }

    override fun performSendUserLocation(request: UserLocationRequest, callback: ApiCallback) {
        // The location comes from App's location service. When getLastLocation returns null,
        // nothing is queued and neither callback method is called, so a caller waiting on the
        // callback gets no answer.
        val location = App.getInstance().getLocationService().getLastLocation()
        if (location != null) {
            // Latitude and longitude are put into the URL as Double.toString text; for example
            // 40.5 becomes "40.5". The form stays empty.
            val url = ApiEndPointHelper.setUserLocation(
                request.scope, location.latitude.toString(),
                location.longitude.toString())

            // POST with API version 2.0.0; the Bearer token comes from the UserLocationRequest.
            val userLocationRequest = object :
                ApiRequest(Request.Method.POST, url, null, { response: ApiResponse ->
                    callback.onSuccess(response)
                }, { error: VolleyError ->
                    callback.onError(error)
                }) {

                override fun getHeaders(): MutableMap<String, String> {
                    val headers = hashMapOf("Accept-Version" to "2.0.0")
                    headers["Authorization"] = "Bearer ${request.accessToken}"
                    return headers
                }

                override fun getParams(): MutableMap<String, String> {
                    val params = HashMap<String, String>()
                    return params
                }
            }
            // Only reached when a location was found, so queueing happens inside the null check.
            App.getInstance().addToAuthenticatedRequestQueue(userLocationRequest, "PerformSendUserLocation")
        }
    }

    // SET FCMToken
    override fun performSetFcmToken(request: SetFcmTokenRequest, callback: ApiCallback) {
        // The FCM-token URL takes no arguments; the token itself goes in the form body.
        val url = ApiEndPointHelper.setFcmToken()

        val setFcmTokenRequest = object : ApiRequest(Request.Method.PATCH, url, null, { response: ApiResponse ->
            callback.onSuccess(response)
        }, { error: VolleyError ->
            callback.onError(error)
        }) {

            override fun getHeaders(): MutableMap<String, String> {
                // Version 1.0.0 with the access token carried by SetFcmTokenRequest.
                val headers = hashMapOf("Accept-Version" to "1.0.0")
                headers["Authorization"] = "Bearer ${request.accessToken}"
                return headers
            }

            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                // The push token is sent under the field name fcmToken.
                params["fcmToken"] = request.fcmToken
                return params
            }
        }
        // Same pre-enqueue call as the token grants, but here it comes before the authenticated
        // queue.
        App.getInstance().getRequestQueue().e?.a()
        App.getInstance().addToAuthenticatedRequestQueue(setFcmTokenRequest, "performSetFcmToken")
    }

    // Set HiddenMode
    override fun performSetHiddenMode(
        request: HiddenModeRequest,
        callback: ApiCallback
    ) {
        // The URL carries both the scope and request.hidden, rendered with toString, so the body
        // stays empty.
        val url = ApiEndPointHelper.getSetHiddenModeUrl(request.scope, request.hidden.toString())

        // PUT to the hidden-mode URL, where performGetHiddenMode sends a GET.
        val hiddenModeRequest = object : ApiRequest(Request.Method.PUT, url, null, { response: ApiResponse ->
            callback.onSuccess(response)
        }, { error: VolleyError ->
            callback.onError(error)
        }) {

            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "2.0.0"
                headers["Authorization"] = "Bearer ${request.accessToken}"
                return headers
            }

            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                return params
            }
        }
        App.getInstance().addToAuthenticatedRequestQueue(hiddenModeRequest, "PerformSetHiddenMode")
    }

    // Set LogOut
    override fun performSetLogOut(
        request: LogOutRequest,
        callback: ApiCallback
    ) {
        // Same URL helper as performGetLogOutState, called with the same scope.
        val url = ApiEndPointHelper.getLogOutStateUrl(request.scope)

        // PUT with API version 2.0.0 and the token from the LogOutRequest.
        val logOutStateRequest = object : ApiRequest(Request.Method.PUT, url, null, { response: ApiResponse ->
            callback.onSuccess(response)
        }, { error: VolleyError ->
            callback.onError(error)
        }) {

            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "2.0.0"
                headers["Authorization"] = "Bearer ${request.accessToken}"
                return headers
            }

            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                return params
            }
        }
        // The pre-enqueue call also runs before this logout request, as it does for the token
        // grants.
        App.getInstance().getRequestQueue().e?.a()
        App.getInstance().addToAuthenticatedRequestQueue(logOutStateRequest, "PerformSetLogOutState")
    }

    // SIGNIN
    override fun performSignin(username: String, password: String, callback: ApiCallback) {
        // Same password grant as performLogin, but built from plain username and password
        // arguments instead of a LoginRequest.
        val request = object : ApiRequest(Request.Method.POST, ApiEndPoint.USER_AUTH_ENDPOINT, null, {
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        }) {
            override fun getHeaders(): MutableMap<String, String> {
                // Defers to ApiRequest's default headers, as performLogin does.
                return super.getHeaders()
            }

            override fun getParams(): MutableMap<String, String> {
                val params = hashMapOf("grant_type" to "password")
                params["username"] = username
                params["password"] = password
                params["client_id"] = ApiEndPoint.AUTH_CLIENT_ID
                params["client_secret"] = ApiEndPoint.AUTH_CLIENT_SECRET
                return params
            }
        }
        // Same pre-enqueue call as performLogin.
        App.getInstance().getRequestQueue().e?.a()
        App.getInstance().addToRequestQueue(request, "performSignin")
    }

    // SIGN UP USER
    override fun signUpUser(customerData: CustomerData, callback: ApiCallback) {
        // POST to USER_REGISTER_USER with every field taken from CustomerData; no token is used.
        val signUpRequest = object : ApiRequest(
            Request.Method.POST, ApiEndPoint.USER_REGISTER_USER, null,
            { callback.onSuccess(it) }, {
                    callback.onError(it)
            }
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "1.0.0"
                // Besides the version, a device header with the value Android is sent; there is no
                // Authorization header.
                headers["device"] = "Android"
                return headers
            }

            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["name"] = customerData.name
                params["firstSurname"] = customerData.firstSurname
                // lastSurname is the only optional field. An empty value leaves the key out
                // entirely, while every other field is always sent, even when empty.
                if(customerData.lastSurname.isNotEmpty())
                    params["lastSurname"] = customerData.lastSurname
                params["birthDate"] = customerData.birthDate
                params["nationality"] = customerData.nationality
                params["email"] = customerData.email
                params["governmentId"] = customerData.governmentId
                params["password"] = customerData.password
                params["licenseExpeditionDate"] = customerData.licenseExpeditionDate
                params["countryLicense"] = customerData.countryLicense
                // passwordConfirmation is sent next to password; nothing in this method checks
                // that they match.
                params["passwordConfirmation"] = customerData.passwordConfirmation
                return params
            }
        }
        App.getInstance().addToRequestQueue(signUpRequest, "performSignUp")
    }

}
