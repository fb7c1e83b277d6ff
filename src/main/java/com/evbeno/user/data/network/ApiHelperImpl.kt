/*
 * Routes every call of the ApiHelper interface to a per-feature network module: user account,
 * policy, payment methods, claims, prizes, maintenance, routes, geofencing, customer data,
 * workshop, chat bot and others. Each override builds a new module object and hands its arguments
 * over in the same order; the only change is that some methods unwrap nullable values with !!. No
 * method returns a value, so results reach the caller only through the callback object it passes
 * in. The class has no fields, so nothing is shared between calls and they can be made in any
 * order. The three mode overloads near the end are the only methods that branch before delegating.
 */
package com.evbeno.user.data.network

import com.evbeno.user.data.network.module.app.AppImpl
import com.evbeno.user.data.network.module.carlocation.CarLocationImpl
import com.evbeno.user.data.network.module.carlocation.CarLocationRequest
import com.evbeno.user.data.network.module.chatbot.ChatBotImpl
import com.evbeno.user.data.network.module.chatbot.ChatBotRequest
import com.evbeno.user.data.network.module.claim.ClaimImpl
import com.evbeno.user.data.network.module.contacts.ContactsImpl
import com.evbeno.user.data.network.module.customer.CustomerImpl
import com.evbeno.user.data.network.module.customer.model.CustomerAddressResponse
import com.evbeno.user.data.network.module.customer.model.CustomerPhoneNumbersResponse
import com.evbeno.user.data.network.module.dataplan.DataPlanImpl
import com.evbeno.user.data.network.module.files.FileImpl
import com.evbeno.user.data.network.module.geofencing.GeofencingImpl
import com.evbeno.user.data.network.module.maintenance.MaintenanceImpl
import com.evbeno.user.data.network.module.maintenance.MaintenanceRequest
import com.evbeno.user.data.network.module.mechanicalws_appointment.MechanicalWSImplement
import com.evbeno.user.data.network.module.metrics.MetricsImpl
import com.evbeno.user.data.network.module.metrics.MetricsRequest
import com.evbeno.user.data.network.module.notifications.NotificationsImpl
import com.evbeno.user.data.network.module.notifications.NotificationsRequest
import com.evbeno.user.data.network.module.paymentmethods.PaymentMethodsImpl
import com.evbeno.user.data.network.module.payments.PaymentsImpl
import com.evbeno.user.data.network.module.policy.PolicyImpl
import com.evbeno.user.data.network.module.policy.PolicyInterface
import com.evbeno.user.data.network.module.policy.PolicyRequest
import com.evbeno.user.data.network.module.preferences.PreferencesImpl
import com.evbeno.user.data.network.module.prizes.PrizesImpl
import com.evbeno.user.data.network.module.route.RouteImpl
import com.evbeno.user.data.network.module.route.RouteRequest
import com.evbeno.user.data.network.module.tow.TowImplement
import com.evbeno.user.data.network.module.user.UserImpl
import com.evbeno.user.data.network.module.user.UserRequest
import com.evbeno.user.module.insurance.claim.activity.claim.model.ClaimRequest
import com.evbeno.user.module.insurance.claim.activity.express.model.ClaimExpressRequest
import com.evbeno.user.module.insurance.claim.activity.express.model.ClaimFiles
import com.evbeno.user.module.metrics.geofencing.fragment.detail.model.Zone

import callback.ApiCallback
import callback.RenderValidateCallback
import callback.WorkshopQueryCallback

import java.util.ArrayList

import assistance.ActivateAssistance

import signup.CustomerData

import org.json.JSONObject

/**
 * Has no fields and no constructor parameters, so an instance carries nothing from one call to the
 * next. Each module object lives only for the call that created it.
 */
class ApiHelperImpl : ApiHelper {

    /**
     * Takes only the access token. Like the other user-account calls here, it is handled by a
     * fresh UserImpl, and its outcome reaches the caller only through callback.
     */
    override fun getLoginInfo(accessToken: String, callback: ApiCallback) {
        val model = UserImpl()
        model.performGetLoginInfo(accessToken, callback)
    }

    /**
     * The authentication request object is forwarded whole. The same UserRequest.AuthRequest type
     * also feeds performWorkshopToken, which goes to MechanicalWSImplement instead of UserImpl.
     */
    override fun performAuth(
        request: UserRequest.AuthRequest,
        callback: ApiCallback
    ){
        val model = UserImpl()
        model.performAuth(request, callback)
    }

    override fun performLogin(
        request: UserRequest.LoginRequest,
        callback: ApiCallback
    ) {
        val model = UserImpl()
        model.performLogin(request, callback)
    }

    /**
     * Both tokens are non-null Strings, so a caller holding nullable values must unwrap them
     * before this call. They are handed over in the same order, access token first.
     */
    override fun performRefreshToken(
        accessToken: String,
        refreshToken: String,
        callback: ApiCallback
    ) {
        val model = UserImpl()
        model.performRefreshToken(accessToken, refreshToken, callback)
    }

    /**
     * accessToken is nullable while the three password strings are not. password and rePassword
     * are passed separately, and this class never compares them.
     */
    override fun performChangePassword(
        accessToken: String?,
        oldPassword: String,
        password: String,
        rePassword: String,
        callback: ApiCallback
    ) {
        val model = UserImpl()
        model.performChangePassword(accessToken, oldPassword, password, rePassword, callback)
    }

    override fun performChangePin(
        request: UserRequest.ChangePinRequest,
        callback: ApiCallback
    ) {
        val model = UserImpl()
        model.performChangePin(request, callback)
    }

    /**
     * Same shape as performChangePassword without the old password. accessToken may be null and is
     * passed on as given.
     */
    override fun performChangeRecoveryPassword(
        accessToken: String?,
        password: String,
        rePassword: String,
        callback: ApiCallback
    ) {
        val model = UserImpl()
        model.performChangeRecoveryPassword(accessToken, password, rePassword, callback);
    }

    /**
     * Delegates to UserImpl.performExitingMailOrNif under that name. email and governmentId are
     * both nullable and are forwarded without any check.
     */
    override fun performExistingEmailOrGovernmentId(
        accessToken: String?,
        email: String?,
        governmentId: String?,
        callback: ApiCallback
    ) {
        val model = UserImpl()
        model.performExitingMailOrNif(accessToken, email, governmentId, callback)
    }

    /**
     * Keyed by a nullable apikey rather than an access token. Only email is required to be
     * non-null.
     */
    override fun performRecoverPassword(
        apikey: String?,
        email: String,
        callback: ApiCallback
    ) {
        val model = UserImpl()
        model.performRecoverPassword(apikey, email, callback)
    }

    override fun performGetPlates(
        accessToken: String,
        callback: ApiCallback
    ) {
        val model = UserImpl()
        model.performGetPlates(accessToken, callback)
    }

    /**
     * Passes apikey and t unchanged, both nullable, to UserImpl.performGetBreathalyser.
     */
    override fun getBreathalyser(apikey: String?, t: String?, callback: ApiCallback) {
        val model = UserImpl()
        model.performGetBreathalyser(apikey, t, callback)
    }

    override fun performSendUserLocation(
        request: UserRequest.UserLocationRequest,
        callback: ApiCallback
    ) {
        val model = UserImpl()
        model.performSendUserLocation(request, callback)
    }

    /**
     * Looks up a single policy by its numeric id through a fresh PolicyImpl. The policy calls
     * below differ mainly in which PolicyImpl method they reach, not in how they dispatch.
     */
    override fun performGetPolicy(
        apikey: String?,
        policyId: Long,
        callback: ApiCallback
    ) {
        val model = PolicyImpl()
        model.performGetPolicy(apikey, policyId, callback)
    }

    override fun performGetPolicies(
        accessToken: String,
        callback: ApiCallback
    ) {
        val model = PolicyImpl()
        model.performGetPolicies(accessToken, callback)
    }

    /**
     * Types the module as PolicyInterface, so only that interface's members are reachable. It
     * forwards to the same performGetPolicies used by the access-token method above. apikey!!
     * throws NullPointerException before any module call when apikey is null.
     */
    override fun performGetCustomerPolicies(
        apikey: String?,
        mode: Int,
        callback: ApiCallback
    ) {
        val model: PolicyInterface = PolicyImpl()
        model.performGetPolicies(apikey!!, callback)
    }

    override fun performGetPolicyCustomer(
        apikey: String?,
        policyId: Long,
        callback: ApiCallback
    ) {
        val model = PolicyImpl()
        model.performGetPolicyCustomer(apikey, policyId, callback)
    }

    /**
     * Shares its name with the CustomerImpl overloads further down, but this version takes a
     * policyId and goes to PolicyImpl.performGetVehicle. Kotlin picks the overload by argument
     * list, so passing a Long policy id with an apikey selects this one.
     */
    override fun performGetCustomerVehicles(
        apikey: String?,
        policyId: Long,
        callback: ApiCallback
    ) {
        val model = PolicyImpl()
        model.performGetVehicle(apikey, policyId, callback)
    }

    /**
     * Same target as the policyId overload of performGetCustomerVehicles, but it accepts a
     * nullable policyId and passes a null straight through.
     */
    override fun performGetVehicle(
        apikey: String?,
        policyId: Long?,
        callback: ApiCallback
    ) {
        val model = PolicyImpl()
        model.performGetVehicle(apikey, policyId, callback)
    }

    override fun performGetPolicyDocuments(
        apikey: String?,
        policyId: Long,
        callback: ApiCallback
    ) {
        val model = PolicyImpl()
        model.performGetPolicyDocuments(apikey, policyId, callback)
    }

    /**
     * Reaches PolicyImpl.performGetPayments for one policy. The policy-free performGetPayments
     * further down goes to PaymentsImpl instead.
     */
    override fun performGetPolicyPayments(
        apikey: String?,
        policyId: Long,
        callback: ApiCallback
    ) {
        val model = PolicyImpl()
        model.performGetPayments(apikey, policyId, callback)
    }

    /**
     * Receipts are keyed by a String receiptId, unlike the Long policy ids used by the
     * neighbouring policy calls.
     */
    override fun performGetPolicyReceipts(
        apikey: String?,
        receiptId: String,
        callback: ApiCallback
    ) {
        val model = PolicyImpl()
        model.performGetPolicyReceipts(apikey, receiptId, callback)
    }

    /**
     * The product lookup takes its policy id as a String, whereas the other PolicyImpl calls here
     * use a Long.
     */
    override fun performGetProduct(
        accessToken: String,
        policyId: String,
        callback: ApiCallback
    ) {
        val model = PolicyImpl()
        model.performGetProduct(accessToken, policyId, callback)
    }

    /**
     * Credit cards, bank accounts, the card token and the main-method change each go to a separate
     * PaymentMethodsImpl instance built for that one call.
     */
    override fun performGetCreditCards(
        accessToken: String,
        callback: ApiCallback
    ) {
        val model = PaymentMethodsImpl()
        model.performGetCreditCards(accessToken, callback)
    }

    override fun performGetBankAccounts(accessToken: String, callback: ApiCallback) {
        val model = PaymentMethodsImpl()
        model.performGetBankAccounts(accessToken, callback)
    }

    override fun performGetCreditCardToken(
        accessToken: String,
        callback: ApiCallback
    ) {
        val model = PaymentMethodsImpl()
        model.performGetCreditCardToken(accessToken, callback)
    }

    /**
     * Only the chosen id is sent from here. This class keeps no record of which payment method was
     * main before.
     */
    override fun patchMainPaymentMethod(
        accessToken: String,
        paymentMethodId: String,
        callback: ApiCallback
    ) {
        val model = PaymentMethodsImpl()
        model.patchMainPaymentMethod(accessToken, paymentMethodId, callback)
    }

    /**
     * Uses RenderValidateCallback instead of ApiCallback and takes callback before userId. The
     * module receives the arguments in that same order.
     */
    override fun performGetRenderValidate(
        accessToken: String,
        callback: RenderValidateCallback,
        userId: String
    ) {
        val model = PaymentMethodsImpl()
        model.performGetRenderValidate(accessToken, callback, userId)
    }

    /**
     * Forwards to ClaimImpl.performCreateClaim under the correctly spelled name. apikey may be
     * null and is not checked here.
     */
    override fun perfromCreateClaim(
        apikey: String?,
        claimRequest: ClaimRequest,
        callback: ApiCallback
    ) {
        val model = ClaimImpl()
        model.performCreateClaim(apikey, claimRequest, callback)
    }

    /**
     * page is an Int passed without bounds checks, so any value, including zero or a negative
     * number, reaches ClaimImpl.
     */
    override fun performGetClaims(
        apikey: String?,
        page: Int,
        callback: ApiCallback
    ) {
        val model = ClaimImpl()
        model.performGetClaims(apikey, page, callback)
    }

    /**
     * customerId and promoId are Ints here, while performGetUserPrizes takes the customer id as a
     * String.
     */
    override fun performGetDynamicLinkPromotion(
        apikey: String?,
        customerId: Int,
        promoId: Int,
        callback: ApiCallback
    ) {
        val model = PrizesImpl()
        model.getDynamicLinkPromotion(apikey, customerId, promoId, callback)
    }

    override fun performGetUserPrizes(
        apikey: String?,
        customerId: String,
        callback: ApiCallback
    ) {
        val model = PrizesImpl()
        model.getUserPrizes(apikey, customerId, callback)
    }

    override fun performGetCampaignPrizes(
        apikey: String?,
        callback: ApiCallback) {
        val model = PrizesImpl()
        model.getCampaignPrizes(apikey, callback)
    }

    override fun performGetProfileInfo(
        apikey: String?,
        callback: ApiCallback
    ) {
        val model = UserImpl()
        model.performGetProfileInfo(apikey, callback)
    }

    /**
     * Needs no credential at all. The version request carries only the callback.
     */
    override fun performGetVersion(
        callback: ApiCallback
    ) {
        val model = AppImpl()
        model.performGetVersion(callback)
    }

    /**
     * The unread-notification lookup goes through AppImpl, not NotificationsImpl, and takes a
     * scope string alongside the token.
     */
    override fun performGetUnreadNotifications(
        accessToken: String,
        scope: String,
        callback: ApiCallback
    ) {
        val model = AppImpl()
        model.performGetUnreadNotifications(accessToken, scope, callback)
    }

    override fun performExchangeScope(
        request: UserRequest.ExchangeScope,
        callback: ApiCallback
    ) {
        val model = UserImpl()
        model.performExchangeScope(request, callback)
    }

    /**
     * Forwards to MaintenanceImpl.perfromUptadeCheckup, whose name is spelled the same way as this
     * override.
     */
    override fun perfromUptadeCheckup(
        request: MaintenanceRequest.PostUpdateCheckupRequest,
        callback: ApiCallback
    ) {
        val model = MaintenanceImpl()
        model.perfromUptadeCheckup(request, callback)
    }

    /**
     * This is the request-object form of performGetMetrics. The five-argument overload further
     * down sends an explicit token, msisdn, type and value to a different MetricsImpl method of
     * the same name.
     */
    override fun performGetMetrics(
        request: MetricsRequest.GetMetricsRequest,
        callback: ApiCallback
    ){
        val model = MetricsImpl()
        model.performGetMetrics(request, callback)
    }

    /**
     * Fetches policy detail through UserImpl.performGetPolicyDetail, not PolicyImpl, although the
     * other policy reads above use PolicyImpl.
     */
    override fun performGetPolicyDetail(
        accessToken: String,
        policyId: Long,
        callback: ApiCallback
    ) {
        val model = UserImpl()
        model.performGetPolicyDetail(accessToken, policyId, callback)
    }

    /**
     * All four strings are required and are forwarded in this order: client version, token, API
     * path, file path. Swapping apiPath and filePath would still compile, because both are plain
     * Strings.
     */
    override fun performGetFile(
        apiClientVersion : String,
        accessToken : String,
        apiPath : String,
        filePath : String,
        callback: ApiCallback
    ) {
        val model = FileImpl()
        model.performGetFile(apiClientVersion, accessToken, apiPath, filePath, callback)
    }

    /**
     * Chat bot replies, message sending and conversation start each go to a fresh ChatBotImpl,
     * with the matching ChatBotRequest subtype as the only payload.
     */
    override fun getBotResponse(request: ChatBotRequest.GetChatBotRequest, callback: ApiCallback) {
        val model = ChatBotImpl()
        model.getBotResponse(request,callback)
    }

    //Route
    override fun performGetFirstRoute(accessToken: String, scope: String, callback: ApiCallback) {
        // Reaches RouteImpl.perfomGetFirstRouteDate under that spelling, passing the token and
        // scope.
        val model = RouteImpl()
        model.perfomGetFirstRouteDate(accessToken, scope, callback)
    }

    /**
     * startDate and endDate are Longs passed unchecked, so an end earlier than the start still
     * reaches RouteImpl. accessToken and msisdn may be null.
     */
    override fun performGetRouteDays(
        accessToken: String?,
        msisdn: String?,
        startDate: Long,
        endDate: Long,
        callback: ApiCallback
    ) {
        val model = RouteImpl()
        model.performGetRouteDays(accessToken, msisdn, startDate, endDate, callback)
    }

    override fun performGetRoutes(request: RouteRequest.GetRoutesRequest, callback: ApiCallback) {
        val model = RouteImpl()
        model.performGetRoutes(request, callback)
    }

    override fun performGetRouteDetail(request: RouteRequest.GetRouteDetailRequest, callback: ApiCallback) {
        val model = RouteImpl()
        model.performGetRouteDetail(request, callback)
    }

    override fun performPutAcceptPolicy(
        request: PolicyRequest.PutAcceptPolicyRequest,
        callback: ApiCallback
    ) {
        val model = PolicyImpl()
        model.performPutAcceptPolicy(request, callback)
    }

    /**
     * The plate string selects which vehicle's score is requested. The call lands in
     * UserImpl.performGetScoringUser.
     */
    override fun performGetScoring(accessToken: String, plate: String, callback: ApiCallback){
        val model = UserImpl()
        model.performGetScoringUser(accessToken, plate, callback)
    }

    /**
     * Calls MaintenanceImpl.performGetAllMaintenanceItems with the token and scope, not a method
     * named for invoices.
     */
    override fun performGetAllMaintenanceInvoice(
        accessToken: String,
        scope: String,
        callback: ApiCallback
    ) {
        val model = MaintenanceImpl()
        model.performGetAllMaintenanceItems(accessToken, scope, callback)
    }

    /**
     * The type string picks a single item through MaintenanceImpl.performGetMaintenanceItem.
     */
    override fun performGetMaintenanceType(
        accessToken: String,
        scope: String,
        type: String,
        callback: ApiCallback
    ) {
        val model = MaintenanceImpl()
        model.performGetMaintenanceItem(accessToken, scope, type, callback)
    }

    /**
     * ref identifies the invoice whose files are requested from MaintenanceImpl.
     */
    override fun performGetMaintenanceInvoiceFiles(
        accessToken: String,
        scope: String,
        ref: String,
        callback: ApiCallback
    ) {
        val model = MaintenanceImpl()
        model.performGetMaintenanceInvoiceFiles(accessToken, scope, ref, callback)
    }

    /**
     * Appointment status, workshop queries, appointment sending and the workshop token all go to
     * MechanicalWSImplement, with a new instance for each call.
     */
    override fun getAppointmentStatus(accessToken: String, callback: ApiCallback) {
        val getMWSAppointmentStatus = MechanicalWSImplement()
        getMWSAppointmentStatus.getAppointmentStatus(accessToken, callback)
    }

    /**
     * Besides performGetRenderValidate, this is the only method here whose callback type is not
     * ApiCallback; it takes a WorkshopQueryCallback. filterParams is handed over as the same
     * JSONObject.
     */
    override fun performWorkshopQuery(accessToken: String, filterParams: JSONObject, callback: WorkshopQueryCallback) {
        val getMWSQuery = MechanicalWSImplement()
        getMWSQuery.workshopQuery(accessToken, filterParams, callback)
    }

    /**
     * Lists payments through PaymentsImpl without a policy id, unlike performGetPolicyPayments,
     * which goes to PolicyImpl.
     */
    override fun performGetPayments(apiKey: String?, callback: ApiCallback) {
        val getPayments = PaymentsImpl()
        getPayments.performGetPayments(apiKey, callback)
    }

    override fun performGetMaintenanceItems(request: MaintenanceRequest.GetMaintenanceItemsRequest, callback: ApiCallback) {
        val model = MaintenanceImpl()
        model.performGetMaintenanceItems(request, callback)
    }

    override fun performGetMaintenanceCheck(
        request: MaintenanceRequest.GetMaintenanceCheckRequest,
        callback: ApiCallback
    ) {
        val model = MaintenanceImpl()
        model.performGetMaintenanceCheck(request, callback)
    }

    /**
     * Changes a maintenance date by reaching perfromUptadeMaintenanceDate under the same spelling
     * as this override.
     */
    override fun perfromUptadeMaintenanceDate(
        request: MaintenanceRequest.PatchUpdateMaintenanceDateRequest,
        callback: ApiCallback
    ) {
        val model = MaintenanceImpl()
        model.perfromUptadeMaintenanceDate(request, callback)
    }

    /**
     * Setting and reading the logout state both take a UserRequest.LogOutRequest. The setter
     * targets UserImpl.performSetLogOut.
     */
    override fun performSetLogOutState(
        request: UserRequest.LogOutRequest,
        callback: ApiCallback
    ) {
        val model = UserImpl()
        model.performSetLogOut(request,callback)
    }

    override fun performGetLogOutState(
        request: UserRequest.LogOutRequest,
        callback: ApiCallback) {
        val model = UserImpl()
        model.performGetLogOutState(request,callback)
    }

    override fun performGetNotifications(
        request: NotificationsRequest.GetNotificationsRequest,
        callback: ApiCallback
    ) {
        val model = NotificationsImpl()
        model.performGetNotifications(request, callback)
    }

    override fun performSetNotificationArchived(
        request: NotificationsRequest.SetNotificationArchivedRequest,
        callback: ApiCallback
    ) {
        val model = NotificationsImpl()
        model.performSetNotificationArchived(request, callback)
    }

    override fun performGetPreferences(accessToken: String, callback: ApiCallback) {
        val model = PreferencesImpl()
        model.performGetPreferences(accessToken, callback)
    }

    /**
     * state and permanent are nullable Booleans passed through as given. This class never replaces
     * a null with a default.
     */
    override fun performPatchPreferences(
        accessToken: String,
        scope: String,
        state: Boolean?,
        key: String,
        permanent: Boolean?,
        callback: ApiCallback
    ) {
        val model = PreferencesImpl()
        model.performPatchPreferences(accessToken, scope, state, key, permanent, callback)
    }

    /**
     * Takes the same six arguments as performPatchPreferences but is routed to
     * PreferencesImpl.performTelemetryPreferences.
     */
    override fun performPatchTelemetryPreferences(
        accessToken: String,
        scope: String,
        state: Boolean?,
        key: String,
        permanent: Boolean?,
        callback: ApiCallback
    ) {
        val model = PreferencesImpl()
        model.performTelemetryPreferences(accessToken, scope, state, key, permanent, callback)
    }

    override fun performSetFcmToken(
        request: UserRequest.SetFcmTokenRequest, callback: ApiCallback
    ) {
        val model = UserImpl()
        model.performSetFcmToken(request, callback)
    }

    override fun performGetCustomer(accessToken: String, callback: ApiCallback) {
        val customer = CustomerImpl()
        customer.performGetCustomer(accessToken, callback)
    }

    override fun performGetCustomerAddresses(accessToken: String, callback: ApiCallback) {
        val customer = CustomerImpl()
        customer.performGetCustomerAddresses(accessToken, callback)
    }

    /**
     * Unwraps accessToken with !!, so a null token throws NullPointerException before CustomerImpl
     * is called.
     */
    override fun performGetCustomerVehicles(accessToken: String?, callback: ApiCallback) {
        val customer = CustomerImpl()
        customer.performGetCustomerVehicles(accessToken!!, callback)
    }

    /**
     * Edit and delete accept a nullable token while post requires a non-null one. All three send a
     * CustomerAddressResponse as the address payload.
     */
    override fun performEditCustomerAddress(
        accessToken: String?,
        address: CustomerAddressResponse,
        callback: ApiCallback
    ) {
        val customer = CustomerImpl()
        customer.performEditCustomerAddress(accessToken, address, callback)
    }

    override fun performPostCustomerAddress(
        accessToken: String,
        address: CustomerAddressResponse,
        callback: ApiCallback
    ) {
        val customer = CustomerImpl()
        customer.performPostCustomerAddress(accessToken, address, callback)
    }

    override fun performDeleteCustomerAddress(
        accessToken: String?,
        address: CustomerAddressResponse,
        callback: ApiCallback
    ) {
        val customer = CustomerImpl()
        customer.performDeleteCustomerAddress(accessToken, address, callback)
    }

    override fun performGetContacts(accessToken: String, callback: ApiCallback) {
        val model = ContactsImpl()
        model.getContacts(accessToken, callback)
    }

    /**
     * Sends the policy id, workshop id and workshop name as separate Strings to
     * MechanicalWSImplement.performsendMWSAppointment.
     */
    override fun performsendMWSAppointment(
        accessToken: String,
        policyId: String,
        workshopId: String,
        workshopName: String,
        callback: ApiCallback
    ) {
        val model = MechanicalWSImplement()
        model.performsendMWSAppointment(accessToken, policyId, workshopId, workshopName, callback)
    }

    override fun sendMessageToBot(request: ChatBotRequest.SendMessageRequest, callback: ApiCallback) {
        val model = ChatBotImpl()
        model.sendMessageToBot(request, callback)
    }

    override fun startChatBotConversation(request: ChatBotRequest.StartConversationRequest, callback: ApiCallback) {
        val model = ChatBotImpl()
        model.startChatBotConversation(request, callback)
    }

    override fun performWorkshopToken(
        request: UserRequest.AuthRequest,
        callback: ApiCallback
    ) {
        val model = MechanicalWSImplement()
        model.performWorkshopToken(request, callback)
    }

    /**
     * Username and password go straight to UserImpl.performSignin. Nothing is trimmed or validated
     * here.
     */
    override fun performSigin(
        username: String,
        password: String,
        callback: ApiCallback
    ) {
        val signin = UserImpl()
        signin.performSignin(username, password, callback)
    }

    /**
     * Only mode 0 does anything: it unwraps accessToken and calls the two-argument
     * performGetCustomer. For any other mode, no request is made and this method never invokes
     * callback. For example, mode 1 returns with nothing sent.
     */
    override fun performGetCustomer(
        accessToken: String?,
        mode: Int,
        callback: ApiCallback
    ) {
        if(mode == 0) {
            performGetCustomer(accessToken!!, callback)
        }
    }

    /**
     * Uses the same mode gate as performGetCustomer. With mode 0, a null token throws at
     * accessToken!!. With any other mode, a null token causes no error, because the unwrap is
     * never reached.
     */
    override fun performGetCustomerAddresses(
        accessToken: String?,
        mode: Int,
        callback: ApiCallback
    ) {
        if(mode == 0) {
            performGetCustomerAddresses(accessToken!!, callback)
        }
    }

    /**
     * Mode 0 calls the two-argument overload, which unwraps the token again. Since accessToken!!
     * has already succeeded, that second unwrap cannot fail.
     */
    override fun performGetCustomerVehicles(
        accessToken: String?,
        mode: Int,
        callback: ApiCallback
    ) {
        if(mode == 0) {
            performGetCustomerVehicles(accessToken!!, callback)
        }
    }

    override fun performGetInsuranceHolder(accessToken: String, callback: ApiCallback) {
        val model = CustomerImpl()
        model.performGetInsuranceHolder(accessToken, callback)
    }

    override fun performGetBlackboxHolder(accessToken: String, callback: ApiCallback) {
        val model = CustomerImpl()
        model.performGetBlackboxHolder(accessToken, callback)
    }

    /**
     * The nickname request takes a scope string as well as the token and is served by UserImpl.
     */
    override fun performGetBboxNick(accessToken: String, scope: String, callback: ApiCallback) {
        val model = UserImpl()
        model.performGetBboxNick(accessToken, scope, callback)
    }

    override fun performSetHiddenMode(
        request: UserRequest.HiddenModeRequest,
        callback: ApiCallback
    ) {
        val model = UserImpl()
        model.performSetHiddenMode(request, callback)
    }

    override fun performGetHiddenMode(
        request: UserRequest.HiddenModeRequest,
        callback: ApiCallback
    ) {
        val model = UserImpl()
        model.performGetHiddenMode(request, callback)
    }

    /**
     * apiKey and msisdn may both be null and are passed as given to
     * NotificationsImpl.performPatchNotificationReadAll.
     */
    override fun performPatchNotificationReadAll(
        apiKey: String?,
        msisdn: String?,
        callback: ApiCallback
    ) {
        val model = NotificationsImpl()
        model.performPatchNotificationReadAll(apiKey, msisdn, callback)
    }

    override fun performUserPolicies(accessToken: String, callback: ApiCallback) {
        val model = UserImpl()
        model.performUserPolicies(accessToken, callback)
    }

    override fun performGetCarLocation(request: CarLocationRequest.GetCarLocationRequest, callback: ApiCallback) {
        val model = CarLocationImpl()
        model.performGetCarLocation(request, callback)
    }

    override fun performUpdateAntirroboOnServer(
        request: CarLocationRequest.UpdateAntirroboRequest,
        callback: ApiCallback) {
        val model = CarLocationImpl()
        model.performUpdateAntirroboOnServer(request, callback)
    }

    /**
     * policyId is a nullable Long and is the only geofencing argument allowed to be null.
     */
    override fun performSetActiveZone(
        accessToken: String,
        scope: String,
        ref: String,
        policyId: Long?,
        callback: ApiCallback
    ) {
        val model = GeofencingImpl()
        model.performSetActiveZone(accessToken, scope, ref, policyId, callback)
    }

    override fun performDeleteZone(
        accessToken: String,
        scope: String,
        ref: String,
        callback: ApiCallback
    ) {
        val model = GeofencingImpl()
        model.performDeleteZone(accessToken, scope, ref, callback)
    }

    override fun performGeofencingList(accessToken: String, scope: String, callback: ApiCallback) {
        val model = GeofencingImpl()
        model.performGetGeofencingList(accessToken, scope, callback)
    }

    override fun performGetActiveZone(accessToken: String, scope: String, callback: ApiCallback) {
        val model = GeofencingImpl()
        model.performGetActiveZone(accessToken, scope, callback)
    }

    override fun performGetZone(
        accessToken: String,
        scope: String,
        ref: String,
        callback: ApiCallback
    ) {
        val model = GeofencingImpl()
        model.performGetZone(accessToken, scope, ref, callback)
    }

    /**
     * Sends a whole Zone object, whereas the other zone calls identify a zone only by its ref
     * string.
     */
    override fun performPutGeofencing(
        accessToken: String,
        scope: String,
        zone: Zone,
        callback: ApiCallback
    ) {
        val model = GeofencingImpl()
        model.performPutGeofencing(accessToken, scope, zone, callback)
    }

    /**
     * Both the token and the express claim request may be null, and both go through as given to
     * ClaimImpl.performPostClaimExpress.
     */
    override fun performPostClaimExpress(
        accessToken: String?,
        claimExpressRequest: ClaimExpressRequest?,
        callback: ApiCallback) {
        val model = ClaimImpl()
        model.performPostClaimExpress(accessToken, claimExpressRequest, callback)
    }

    /**
     * Carries an ActivateAssistance object. The Step2 method below sends a government id, plate
     * number and public code instead, and this class keeps nothing between the two calls.
     */
    override fun performPostRegisterCustomerVehicle(
        accessToken: String,
        activateAssistance: ActivateAssistance,
        callback: ApiCallback
    ) {
        val customerImpl = CustomerImpl()
        customerImpl.performPostRegisterCustomerVehicle(accessToken, activateAssistance, callback)
    }

    override fun performPostRegisterCustomerVehicleStep2(
        accessToken: String,
        governmentId: String,
        plateNumber: String,
        publicCode: String,
        callback: ApiCallback
    ) {
        val customerImpl = CustomerImpl()
        customerImpl.performPostRegisterCustomerVehicleStep2(
            accessToken,
            governmentId,
            plateNumber,
            publicCode,
            callback
        )
    }

    /**
     * Delete and edit accept a nullable token while post and get require a non-null one. Each uses
     * CustomerPhoneNumbersResponse as the phone payload.
     */
    override fun performDeleteCustomerPhone(
        accessToken: String?,
        phone: CustomerPhoneNumbersResponse,
        callback: ApiCallback
    ) {
        val customer = CustomerImpl()
        customer.performDeleteCustomerPhone(accessToken, phone, callback)
    }

    override fun performEditCustomerPhone(
        accessToken: String?,
        phone: CustomerPhoneNumbersResponse,
        callback: ApiCallback
    ) {
        val customer = CustomerImpl()
        customer.performEditCustomerPhone(accessToken, phone, callback)
    }

    override fun performPostCustomerPhoneNumber(
        accessToken: String,
        phone: CustomerPhoneNumbersResponse,
        callback: ApiCallback
    ) {
        val customer = CustomerImpl()
        customer.performPostCustomerPhoneNumber(accessToken, phone, callback)
    }

    override fun performGetCustomerPhonenumbers(accessToken: String, callback: ApiCallback) {
        val customer = CustomerImpl()
        customer.performGetCustomerPhonenumbers(accessToken, callback)
    }

    /**
     * Takes no token; sign-up needs only the CustomerData payload, which goes to
     * UserImpl.signUpUser.
     */
    override fun performSignUp(customerData: CustomerData, callback: ApiCallback) {
        val signUpUser = UserImpl()
        signUpUser.signUpUser(customerData, callback)
    }

    /**
     * Posts the note text for an Int claimId. The callback parameter is named volleyCallback but
     * has the same ApiCallback type used elsewhere.
     */
    override fun performPostClaimNote(
        accessToken: String,
        claimId: Int,
        message: String,
        volleyCallback: ApiCallback
    ) {
        val model = ClaimImpl()
        model.performPostClaimNotes(accessToken, claimId, message, volleyCallback)
    }

    /**
     * files comes before claimId both in this signature and in the forwarded call, and the same
     * ArrayList reference is handed over.
     */
    override fun performPostClaimNoteFiles(
        accessToken: String,
        files: ArrayList<ClaimFiles>,
        claimId: Int,
        volleyCallback: ApiCallback
    ) {
        val model = ClaimImpl()
        model.performPostClaimNoteFiles(accessToken, files, claimId, volleyCallback)
    }

    override fun performGetClaimsNotes(accessToken: String, claimId: Int, callback: ApiCallback) {
        val model = ClaimImpl()
        model.performGetClaimsNotes(accessToken, claimId, callback)
    }

    /**
     * Filters claims by a Long policyId, unlike the Int claimId used by the note calls.
     */
    override fun performGetClaimsByPolicy(
        accessToken: String,
        policyId: Long,
        callback: ApiCallback
    ) {
        val model = ClaimImpl()
        model.performGetClaimsByPolicy(accessToken, policyId, callback)
    }

    override fun performGetClaimNoteFiles(accessToken: String, claimId: Int, volleyCallback: ApiCallback) {
        val model = ClaimImpl()
        model.performGetClaimNoteFiles(accessToken, claimId, volleyCallback)
    }

    override fun performGetExtendedInfo(
        accessToken: String,
        callback: ApiCallback
    ) {
        val model = CustomerImpl()
        model.performGetExtendedInfo(accessToken, callback)
    }

    /**
     * year and month are Longs passed without range checks, so a value such as month 13 still
     * reaches MetricsImpl.performGetStatistics.
     */
    override fun performGetStatistics(
        accessToken: String?,
        msisdn: String?,
        type: String,
        year: Long,
        month: Long,
        callback: ApiCallback
    ) {
        val model = MetricsImpl()
        model.performGetStatistics(accessToken, msisdn, type, year, month, callback)
    }

    /**
     * Sends an explicit type and value to MetricsImpl. accessToken and msisdn may be null here,
     * unlike in the request-object overload.
     */
    override fun performGetMetrics(
        accessToken: String?,
        msisdn: String?,
        type: String,
        value: String,
        callback: ApiCallback
    ) {
        val model = MetricsImpl()
        model.performGetMetrics(accessToken, msisdn, type, value, callback)
    }

    override fun performGetDataUsage(accessToken: String, scope: String, callback: ApiCallback) {
        val model = DataPlanImpl()
        model.performGetDataUsage(accessToken, scope, callback)
    }

    /**
     * scope is a Long here, unlike the String scope taken by the other calls.
     */
    override fun performGetCareerInfo(
        accessToken: String,
        scope: Long,
        callback: ApiCallback
    ) {
        val model = UserImpl()
        model.performGetCareerInfo(accessToken, scope, callback)
    }

    /**
     * The imagen String is forwarded unchanged, together with the policy and customer ids, to
     * PolicyImpl.performPostPolicySign.
     */
    override fun performPostPolicySign(
        accessToken: String?,
        policyId: Long,
        customerId: String,
        imagen: String,
        callback: ApiCallback
    ) {
        val model = PolicyImpl()
        model.performPostPolicySign(accessToken, policyId, customerId, imagen, callback)
    }

    /**
     * Place lookups go to TowImplement and need no user token. placeId, sessionToken and apikey
     * are all required Strings.
     */
    override fun performGetPlaceId(
        placeId: String,
        sessionToken: String,
        apikey: String,
        callback: ApiCallback
    ) {
        val model = TowImplement()
        model.performGetPlaceId(placeId, sessionToken, apikey, callback)
    }

    override fun performGetDataVehicle(
        accessToken: String?,
        msisdn: String?,
        callback: ApiCallback
    ) {
        val model = MetricsImpl()
        model.performGetDataVehicle(accessToken, msisdn, callback)
    }

    /**
     * Sends the free-text search to TowImplement.performGetLocationSeek with the same session
     * token and apikey pair that performGetPlaceId uses.
     */
    override fun performGetLocationSeekbar(
        search: String,
        sessionToken: String,
        apikey: String,
        callback: ApiCallback
    ) {
        val model = TowImplement()
        model.performGetLocationSeek(search, sessionToken, apikey, callback)
    }

    /**
     * Takes a RouteRequest.GetLastRoutesRequest object and hands it to
     * RouteImpl.performGetLastRoute.
     */
    override fun performGetLastRoute(
        request: RouteRequest.GetLastRoutesRequest,
        callback: ApiCallback
    ) {
        val model = RouteImpl()
        model.performGetLastRoute(request, callback)
    }


}
