/*
 * Declares the app's server operations as one interface, grouped by comments into version, user,
 * vehicle, chatbot, car location, claims, policy, customer and geofencing calls. No method returns
 * a value. Each one takes a callback, which is where the caller receives the outcome; most use
 * ApiCallback. Most methods take the auth token string as their first argument. Others take a
 * request object from a module package in place of separate arguments. Several names are
 * overloaded by parameter type, so the argument types a caller passes decide which operation is
 * chosen.
 */
package com.evbeno.user.data.network

import com.evbeno.user.data.network.module.carlocation.CarLocationRequest
import com.evbeno.user.data.network.module.chatbot.ChatBotRequest
import com.evbeno.user.data.network.module.customer.model.CustomerAddressResponse
import com.evbeno.user.data.network.module.customer.model.CustomerPhoneNumbersResponse
import com.evbeno.user.data.network.module.maintenance.MaintenanceRequest
import com.evbeno.user.data.network.module.metrics.MetricsRequest
import com.evbeno.user.data.network.module.notifications.NotificationsRequest
import com.evbeno.user.data.network.module.policy.PolicyRequest
import com.evbeno.user.data.network.module.route.RouteRequest
import com.evbeno.user.data.network.module.user.UserRequest
import com.evbeno.user.module.insurance.claim.activity.claim.model.ClaimRequest
import com.evbeno.user.module.insurance.claim.activity.express.model.ClaimExpressRequest
import com.evbeno.user.module.insurance.claim.activity.express.model.ClaimFiles
import com.evbeno.user.module.metrics.geofencing.fragment.detail.model.Zone
import callback.ApiCallback
import callback.JsonCallback
import callback.RenderCallback
import vehicle.RegisterVehicleRequest
import signup.CustomerData
import org.json.JSONObject

interface ApiHelper {

    // region Version
    fun performGetVersion(
        callback: ApiCallback
    )
    /**
     * This method takes a RenderCallback instead of ApiCallback, and the URL string comes after
     * the callback, so here the callback is not the last argument.
     */
    fun performGetRenderValidate(
        authToken: String,
        callback: RenderCallback,
        urlRealtimeInfo: String
    )
    // endregion

    fun performSendUserLocation(
        usersRequest: UserRequest.UserLocationRequest,
        callback: ApiCallback
    )

    // region User
    fun perfromUptadeCheckup(
        usersRequest: MaintenanceRequest.PostUpdateCheckupRequest,
        callback: ApiCallback
    )
    fun perfromUptadeMaintenanceDate(
        usersRequest: MaintenanceRequest.PatchUpdateMaintenanceDateRequest,
        callback: ApiCallback
    )

    /**
     * Takes a request object and no separate auth token, like performLogin and the other
     * request-based calls. The signature does not show whether a token travels inside the request.
     */
    fun performAuth(usersRequest: UserRequest.AuthRequest, callback: ApiCallback)

    /**
     * oldPassword and newPassword are both String, so the compiler will not catch them being
     * passed in the wrong order.
     */
    fun performChangePassword(
        authToken: String,
        userId: String,
        oldPassword: String,
        newPassword: String,
        callback: ApiCallback
    )
    fun performRecoverPassword(
        authToken: String,
        email: String,
        callback: ApiCallback
    )
    fun performChangeRecoveryPassword(
        authToken: String,
        userId: String,
        password: String,
        callback: ApiCallback
    )
    fun performLogin(usersRequest: UserRequest.LoginRequest, callback: ApiCallback)
    /**
     * Takes the same AuthRequest type as performAuth, so only the method chosen tells the two
     * operations apart.
     */
    fun performWorkshopToken(usersRequest: UserRequest.AuthRequest, callback: ApiCallback)
    fun performChangePin(usersRequest: UserRequest.ChangePinRequest, callback: ApiCallback)
    fun performExchangeScope(usersRequest: UserRequest.ExchangeScope, callback: ApiCallback)
    fun performGetProfileInfo(authToken: String, callback: ApiCallback)
    fun performGetExtendedInfo(authToken: String, callback: ApiCallback)
    fun performGetInsuranceHolder(authToken: String, callback: ApiCallback)
    fun performGetBlackboxHolder(authToken: String, callback: ApiCallback)
    fun performGetCampaignPrizes(authToken: String, callback: ApiCallback)
    /**
     * userId is a String here, while performGetCareerInfo and performPostPolicySign take a Long
     * user id, so callers must supply whichever type each call declares.
     */
    fun performGetUserPrizes(authToken: String, userId: String, callback: ApiCallback)
    fun getLoginInfo(authToken: String, callback: ApiCallback)
    fun performGetBboxNick(authToken: String, userId: String, callback: ApiCallback)
    fun performPostRegisterCustomerVehicle(
        authToken: String,
        vehicle: RegisterVehicleRequest,
        callback: ApiCallback
    )

    /**
     * Named as the second step after performPostRegisterCustomerVehicle. It takes a
     * publicVehicleId string instead of a RegisterVehicleRequest, plus a document number and a
     * document category.
     */
    fun performPostRegisterCustomerVehicleStep2(
        authToken: String,
        publicVehicleId: String,
        docNumber: String,
        docCategory: String,
        callback: ApiCallback
    )

    //endregion

    //region Vehicle
    fun performGetMetrics(
        usersRequest: MetricsRequest.GetMetricsRequest,
        callback: ApiCallback
    )
    fun performGetFirstRoute(authToken: String, bbox: String, callback: ApiCallback)
    fun performGetLastRoute(
        usersRequest: RouteRequest.GetLastRoutesRequest,
        callback: ApiCallback
    )
    fun performGetLocationSeekbar(
        authToken: String,
        bbox: String,
        routeId: String,
        callback: ApiCallback
    )
    fun performGetRouteDetail(
        usersRequest: RouteRequest.GetRouteDetailRequest,
        callback: ApiCallback
    )
    fun performGetRoutes(
        usersRequest: RouteRequest.GetRoutesRequest,
        callback: ApiCallback
    )
    /**
     * startDateTimestamp and endDateTimestamp are adjacent Long values, so swapping them still
     * compiles. The signature fixes no time unit for them.
     */
    fun performGetRouteDays(
        authToken: String,
        userId: String,
        startDateTimestamp: Long,
        endDateTimestamp: Long,
        callback: ApiCallback
    )
    fun performGetDataVehicle(
        authToken: String,
        inscriptionId: String,
        callback: ApiCallback
    )
    fun performGetDataUsage(
        authToken: String,
        usageId: String,
        callback: ApiCallback
    )
    /**
     * followed and setting are nullable Booleans, so a caller can pass null for either.
     * performPatchTelemetryPreferences below has the identical parameter list, so only the method
     * name selects which preferences are patched.
     */
    fun performPatchPreferences(
        authToken: String,
        categoryId: String,
        followed: Boolean?,
        id: String,
        setting: Boolean?,
        callback: ApiCallback
    )
    fun performPatchTelemetryPreferences(
        authToken: String,
        categoryId: String,
        followed: Boolean?,
        id: String,
        setting: Boolean?,
        callback: ApiCallback
    )
    /**
     * claimId comes before the note here, while performPostClaimNoteFiles takes the files list
     * first and claimId second.
     */
    fun performPostClaimNote(
        authToken: String,
        claimId: Int,
        note: String,
        callback: ApiCallback
    )

    /**
     * Declaring an ArrayList rejects other List types, so a caller holding a plain List must copy
     * it into an ArrayList first.
     */
    fun performPostClaimNoteFiles(
        authToken: String,
        files: ArrayList<ClaimFiles>,
        claimId: Int,
        callback: ApiCallback
    )

    fun performPostClaimExpress(
        authToken: String,
        claimExpressRequest: ClaimExpressRequest,
        callback: ApiCallback
    )

    fun performGetPreferences(
        authToken: String,
        callback: ApiCallback
    )
    /**
     * startDate and endDate are Long here, while the five-argument performGetMetrics below takes
     * its after and before bounds as String.
     */
    fun performGetStatistics(
        authToken: String,
        bbox: String,
        period: String,
        startDate: Long,
        endDate: Long, callback: ApiCallback
    )

    fun performGetScoring(
        authToken: String,
        bbox: String,
        callback: ApiCallback
    )

    /**
     * Overloads the request-object performGetMetrics above. Passing one
     * MetricsRequest.GetMetricsRequest selects that version; passing a token, bbox, after and
     * before selects this one.
     */
    fun performGetMetrics(
        authToken: String,
        bbox: String,
        after: String,
        before: String,
        callback: ApiCallback
    )

    fun performGetProduct(
        authToken: String,
        userID: String,
        callback: ApiCallback
    )

    fun performGetAllMaintenanceInvoice(
        authToken: String,
        userID: String,
        callback: ApiCallback
    )

    fun performGetMaintenanceInvoiceFiles(
        authToken: String,
        userID: String,
        maintenanceInvoiceID: String,
        callback: ApiCallback
    )

    fun performGetMaintenanceType(
        authToken: String,
        userID: String,
        products: String,
        callback: ApiCallback
    )

    /**
     * numbers is a single String, not a list, and it sits beside text, so swapping the two still
     * compiles.
     */
    fun performsendMWSAppointment(
        authToken: String,
        userID: String,
        numbers: String,
        text: String,
        callback: ApiCallback
    )

    fun performPatchNotificationReadAll(
        authToken: String,
        userID: String,
        callback: ApiCallback
    )
    fun performGetUnreadNotifications(
        authToken: String,
        bbox: String,
        callback: ApiCallback
    )

    fun getAppointmentStatus(
        authToken: String,
        callback: ApiCallback
    )

    fun getBreathalyser(
        authToken: String,
        instanceNick: String,
        callback: ApiCallback
    )


    /**
     * The only method that takes a JSONObject and reports through a JsonCallback. Its result
     * therefore reaches the caller through a different callback type than the ApiCallback methods
     * use.
     */
    fun performWorkshopQuery(
        authToken: String,
        jsonObject: JSONObject,
        callback: JsonCallback
    )

    /**
     * uid, method and extra are all Strings with nothing to tell them apart by type, so the caller
     * must keep the declared order.
     */
    fun performGetFile(
        authToken: String,
        uid: String,
        method: String,
        extra: String,
        callback: ApiCallback
    )
    // endregion

    // region Chatbot
    fun getBotResponse(
        chatBotRequest: ChatBotRequest.GetChatBotRequest,
        callback: ApiCallback
    )

    fun sendMessageToBot(
        request: ChatBotRequest.SendMessageRequest,
        callback: ApiCallback
    )

    fun startChatBotConversation(
        request: ChatBotRequest.StartConversationRequest,
        callback: ApiCallback,
    )
    // endregion

    // region Carlocation
    fun performGetCarLocation(
        carLocationRequest: CarLocationRequest.GetCarLocationRequest,
        callback: ApiCallback,
    )

    fun performUpdateAntirroboOnServer(
        carLocationRequest: CarLocationRequest.UpdateAntirroboRequest,
        callback: ApiCallback,
    )
    // endregion

    // region Claims
    fun perfromCreateClaim(
        authToken: String,
        claimRequest: ClaimRequest,
        callback: ApiCallback
    )
    // endregion

    fun performPostPolicySign(
        authToken: String,
        userId: Long,
        binary: String,
        timeZone: String,
        callback: ApiCallback
    )

    fun performGetPolicyPayments(
        authToken: String,
        policyId: Long,
        callback: ApiCallback
    )

    /**
     * Getting and setting the logout state both take the same LogOutRequest type, so only the
     * method chosen decides whether the state is read or written.
     */
    fun performGetLogOutState(
        request: UserRequest.LogOutRequest,
        callback: ApiCallback
    )
    fun performSetLogOutState(
        request: UserRequest.LogOutRequest,
        callback: ApiCallback
    )
    fun performSetFcmToken(
        request: UserRequest.SetFcmTokenRequest,
        callback: ApiCallback
    )
    /**
     * authToken and the second parameter are both Strings side by side, so the compiler does not
     * catch them being swapped.
     */
    fun performRefreshToken(authToken: String, string: String, callback: ApiCallback)
    /**
     * The edit, delete and post calls for phones and addresses each take a full
     * CustomerPhoneNumbersResponse or CustomerAddressResponse rather than an id. The response type
     * therefore also serves as the request payload.
     */
    fun performEditCustomerPhone(
        authToken: String,
        phone: CustomerPhoneNumbersResponse,
        callback: ApiCallback
    )

    fun performEditCustomerAddress(
        authToken: String,
        address: CustomerAddressResponse,
        callback: ApiCallback
    )

    fun performDeleteCustomerAddress(
        authToken: String,
        address: CustomerAddressResponse,
        callback: ApiCallback
    )

    fun performDeleteCustomerPhone(
        authToken: String,
        phone: CustomerPhoneNumbersResponse,
        callback: ApiCallback
    )

    fun performUserPolicies(authToken: String, callback: ApiCallback)
    fun performGetPolicies(authToken: String, callback: ApiCallback)
    fun performGetPlates(authToken: String, callback: ApiCallback)
    fun performGetCreditCards(authToken: String, callback: ApiCallback)
    fun patchMainPaymentMethod(authToken: String, orderId: String, callback: ApiCallback)
    fun performGetPayments(authToken: String, callback: ApiCallback)
    fun performPostCustomerAddress(
        authToken: String,
        address: CustomerAddressResponse,
        callback: ApiCallback
    )

    fun performPostCustomerPhoneNumber(
        authToken: String,
        phone: CustomerPhoneNumbersResponse,
        callback: ApiCallback
    )

    /**
     * An overload taking id: Int appears further down. Calling with only the token and callback
     * selects this one.
     */
    fun performGetCustomer(authToken: String, callback: ApiCallback)
    fun performGetCustomerVehicles(authToken: String, callback: ApiCallback)
    fun performGetBankAccounts(authToken: String, callback: ApiCallback)
    fun performGetContacts(authToken: String, callback: ApiCallback)
    fun performGetCreditCardToken(authToken: String, callback: ApiCallback)
    fun performGetCareerInfo(authToken: String, userId: Long, callback: ApiCallback)
    fun performGetCustomerAddresses(authToken: String, callback: ApiCallback)
    fun performGetCustomerPhonenumbers(authToken: String, callback: ApiCallback)

    /**
     * Takes only CustomerData and no auth token, unlike most calls in this interface.
     */
    fun performSignUp(data: CustomerData, callback: ApiCallback)
    fun performExistingEmailOrGovernmentId(
        authToken: String,
        email: String,
        governmentId: String,
        callback: ApiCallback
    )

    //Geofencing
    fun performGetZone(authToken: String, userId: String, zoneId : String, callback: ApiCallback)
    /**
     * Every geofencing call takes userId as a String, while the customer and policy calls below
     * take numeric ids.
     */
    fun performGetActiveZone(authToken: String, userId: String, callback: ApiCallback)
    fun performDeleteZone(authToken: String, userId: String, zoneId: String, callback: ApiCallback)
    /**
     * Takes a whole Zone object, whereas the get, delete and set-active calls identify a zone by
     * its zoneId string.
     */
    fun performPutGeofencing(authToken: String, userId: String, zone: Zone, callback: ApiCallback)
    fun performGeofencingList(authToken: String, userId: String, callback: ApiCallback)
    /**
     * timestamp is a nullable Long, so a caller may pass null for it.
     */
    fun performSetActiveZone(authToken: String, userId: String, zoneId: String, timestamp: Long?, callback: ApiCallback)

    /**
     * sessionToken is separate from authToken. Both are Strings, so passing them in the wrong
     * order still compiles.
     */
    fun performGetPlaceId(authToken: String, address: String, sessionToken: String, callback: ApiCallback)
    fun performGetCustomer(authToken: String, id: Int, callback: ApiCallback)
    fun performGetCustomerAddresses(authToken: String, id: Int, callback: ApiCallback)
    /**
     * There are three performGetCustomerVehicles overloads: no id, a Long id and an Int id. For
     * example, a literal 42 resolves to the Int version and 42L to the Long version, so the
     * declared type of the id decides which call runs.
     */
    fun performGetCustomerVehicles(authToken: String, id: Long, callback: ApiCallback)
    fun performGetPolicy(authToken: String, id: Long, callback: ApiCallback)
    fun performGetPolicyDetail(authToken: String, id: Long, callback: ApiCallback)
    fun performGetCustomerVehicles(authToken: String, id: Int, callback: ApiCallback)
    fun performGetCustomerPolicies(authToken: String, id: Int, callback: ApiCallback)
    /**
     * id is a nullable Long, so null can be passed here, unlike the other id-taking calls.
     */
    fun performGetVehicle(authToken: String, id: Long?, callback: ApiCallback)
    fun performGetClaims(authToken: String, id: Int, callback: ApiCallback)
    fun performGetPolicyDocuments(authToken: String, id: Long, callback: ApiCallback)
    fun performGetPolicyCustomer(authToken: String, id: Long, callback: ApiCallback)
    /**
     * id is a String here, while the neighbouring policy calls take a Long id.
     */
    fun performGetPolicyReceipts(authToken: String, id: String, callback: ApiCallback)
    fun performGetClaimsByPolicy(authToken: String, id: Long, callback: ApiCallback)
    fun performGetClaimsNotes(authToken: String, id: Int, callback: ApiCallback)
    fun performGetClaimNoteFiles(authToken: String, id: Int, callback: ApiCallback)
    /**
     * customerId and promotionId are both Int, so swapping them still compiles.
     */
    fun performGetDynamicLinkPromotion(authToken: String, customerId: Int, promotionId: Int, callback: ApiCallback)
    fun performPutAcceptPolicy(request: PolicyRequest.PutAcceptPolicyRequest, callback: ApiCallback)
    fun performGetNotifications(request: NotificationsRequest.GetNotificationsRequest, callback: ApiCallback)
    /**
     * Takes username and password directly, with no token or request object, unlike performLogin,
     * which takes a LoginRequest.
     */
    fun performSigin(username: String, password: String, callback: ApiCallback)
    fun performSetNotificationArchived(request: NotificationsRequest.SetNotificationArchivedRequest,  callback: ApiCallback)
    fun performGetMaintenanceItems(request: MaintenanceRequest.GetMaintenanceItemsRequest, callback: ApiCallback)
    fun performGetMaintenanceCheck(request: MaintenanceRequest.GetMaintenanceCheckRequest, callback: ApiCallback)

    /**
     * Getting and setting hidden mode take the same HiddenModeRequest type, as the logout state
     * pair does.
     */
    fun performGetHiddenMode(request: UserRequest.HiddenModeRequest, callback: ApiCallback)
    fun performSetHiddenMode(request: UserRequest.HiddenModeRequest, callback: ApiCallback)
}
