/*
 * Declares the user-account network calls. Each call takes plain strings, ids or a UserRequest
 * class, and reports its outcome through the given ApiCallback instead of returning a value. Every
 * call takes an access token, directly or inside its request object, except signUpUser,
 * performSignin, performLogin and performRecoverPassword.
 */
package com.evbeno.user.data.network.module.user

import callback.ApiCallback
import customer.CustomerData
import com.evbeno.user.data.network.module.user.UserRequest.AuthRequest
import com.evbeno.user.data.network.module.user.UserRequest.ChangePinRequest
import com.evbeno.user.data.network.module.user.UserRequest.ExchangeScope
import com.evbeno.user.data.network.module.user.UserRequest.HiddenModeRequest
import com.evbeno.user.data.network.module.user.UserRequest.LogOutRequest
import com.evbeno.user.data.network.module.user.UserRequest.LoginRequest
import com.evbeno.user.data.network.module.user.UserRequest.SetFcmTokenRequest
import com.evbeno.user.data.network.module.user.UserRequest.UserLocationRequest

interface UserInterface {
    fun signUpUser(customer: CustomerData, callback: ApiCallback)
    /**
     * Takes the credentials as two strings, while performLogin takes the same pair wrapped in a
     * LoginRequest.
     */
    fun performSignin(username: String, password: String, callback: ApiCallback)
    fun performAuth(request: AuthRequest, callback: ApiCallback)
    fun performExitingMailOrNif(accessToken: String, mail: String, nif: String, callback: ApiCallback)

    fun performGetBboxNick(accessToken: String, scope: String, callback: ApiCallback)

    fun performGetCareerInfo(accessToken: String, hashId: Long, callback: ApiCallback)

    fun performGetProfileInfo(accessToken: String, callback: ApiCallback)

    fun performSetFcmToken(request: SetFcmTokenRequest, callback: ApiCallback)

    fun performLogin(request: LoginRequest, callback: ApiCallback)

    fun performRecoverPassword(username: String, scope: String, callback: ApiCallback)
    /**
     * Takes no recovery token, unlike performChangePassword below, which needs one as well as the
     * new password and scope.
     */
    fun performChangeRecoveryPassword(accessToken: String, password: String,
                                      scope: String, callback: ApiCallback)

    fun performSendUserLocation(request: UserLocationRequest, callback: ApiCallback)

    fun performUserPolicies(accessToken: String, callback: ApiCallback)

    fun performExchangeScope(request: ExchangeScope, callback: ApiCallback)

    fun performGetScoringUser(accessToken: String, scope: String, callback: ApiCallback)

    fun performGetPolicyDetail(accessToken: String, hashId: Long, callback: ApiCallback)

    fun performChangePassword(accessToken: String, recoveryToken: String, newPassword: String, scope: String, callback: ApiCallback)

    fun performChangePin(request: ChangePinRequest, callback: ApiCallback)

    /**
     * Takes both tokens as plain strings, whereas performAuth takes the same pair inside an
     * AuthRequest.
     */
    fun performRefreshToken(accessToken: String, refreshToken: String, callback: ApiCallback)

    fun performGetLoginInfo(accessToken: String, callback: ApiCallback)

    fun performGetPlates(accessToken: String, callback: ApiCallback)

    fun performSetHiddenMode(request: HiddenModeRequest, callback: ApiCallback)

    /**
     * Uses the same HiddenModeRequest as the setter, and the two-argument constructor leaves its
     * hidden field false.
     */
    fun performGetHiddenMode(request: HiddenModeRequest, callback: ApiCallback)

    fun performSetLogOut(request: LogOutRequest, callback: ApiCallback)

    /**
     * Shares LogOutRequest with performSetLogOut, so a request built without the flag still
     * carries logout false.
     */
    fun performGetLogOutState(request: LogOutRequest, callback: ApiCallback)

    fun performGetBreathalyser(accessToken: String, scope: String, callback: ApiCallback)
}
