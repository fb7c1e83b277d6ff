/*
 * Builds the request URL strings for the app's backend calls, with one function per endpoint. Most
 * functions pass their arguments, in order, to String.format against a template constant from
 * ApiEndPoint. Some return their constant unchanged, and those with optional filters append query
 * parameters through addParameter, one after another. The object keeps no state between calls, so
 * each result depends only on the template and the arguments given. Query values are concatenated
 * as given.
 */
package com.evbeno.user.data.network

import androidx.core.util.Pair

object ApiEndPointHelper {

    // Builds the query fragment to append: "?" or "&", then the label and the value
    private fun addParameter(previousUrl: String, parameter: String?, queryLabel: String): String {
        // The separator depends on whether a '?' appears anywhere in the URL, template included. A
        // template that already carries a query therefore gets '&' before the first added
        // parameter.
        var newUrlParam: String = if (previousUrl.contains("?")) {
            "&"
        } else {
            "?"
        }
        // Label and value are joined directly. A null parameter becomes the text 'null' under
        // Kotlin string concatenation, so label 'read=' with null gives 'read=null'.
        newUrlParam += queryLabel + parameter
        // Only the fragment is returned, and the caller must append it. The grown URL has to be
        // passed to the next call so the separator switches to '&' after the first parameter.
        return newUrlParam
    }

    /**
     * Returns the constant itself, with no formatting step.
     */
    fun getVersion(): String {
        return ApiEndPoint.USER_VERSION
    }

     /**
      * String.format fills the template's placeholders with the arguments in the order they are
      * listed, here only the email.
      */
     fun validateExistingMail(email: String): String {
        return String.format(ApiEndPoint.USER_EXISTING_MAIL, email)
    }

    fun validateExistingGovernmentId(governmentId: String): String {
        return String.format(ApiEndPoint.USER_EXISTING_GOVERNMENTID, governmentId)
    }

    fun getLogOutStateUrl(scope: String): String {
        return String.format(ApiEndPoint.USER_GET_LOGOUT_STATE_ENDOPOINT, scope)
    }

    fun getHiddenModeUrl(scope: String): String {
        return String.format(ApiEndPoint.USER_GET_HIDDENMODE_ENDPOINT, scope)
    }

    /**
     * Each filter is optional. A null filter adds nothing, and the filters that are present are
     * appended in the fixed order from, to, read, archived.
     */
    fun getNotificationsFrom(
        scope: String,
        from: String?,
        to: String?,
        read: String?,
        archived: String?
    ): String {
        // Only the scope goes into the template. Filters are added after formatting so that
        // addParameter can see whether a '?' is already present.
        var url = String.format(ApiEndPoint.NOTIFICATIONS_ENDPOINT, scope)
        // Example: with a formatted base 'b' that has no '?', from '1' and read 'true', and to and
        // archived null, the steps give 'b?from=1' and then 'b?from=1&read=true'.
        from?.let {
            url += addParameter(url, it, "from=")
        }
        to?.let {
            url += addParameter(url, it, "to=")
        }
        read?.let {
            url += addParameter(url, it, "read=")
        }
        archived?.let {
            url += addParameter(url, it, "archived=")
        }
        return url
    }

    fun patchNotificationReadAll(customerId: String?): String {
        return String.format(ApiEndPoint.NOTIFICATIONS_PATCH_ALLREAD_ENDPOINT, customerId)
    }

    /**
     * The template receives scope first and then the nullable promotion flag.
     */
    fun patchPreferences(scope: String, promotionIsActive: Boolean?): String {
        return String.format(
            ApiEndPoint.PREFERENCES_PATCH_PREFERENCES,
            scope,
            promotionIsActive
        )
    }

    /**
     * Runs the template through String.format with no arguments, unlike the constant-only getters,
     * which return their constant directly.
     */
    fun getGetPreferences(): String {
        return String.format(ApiEndPoint.PREFERENCES_GET_PREFERENCES)
    }

    fun getTermsAndConditionsHTML(): String {
        return ApiEndPoint.TERMS_AND_CONDITIONS_HTML
    }

    fun performGetProduct(customerId: String?): String {
        return String.format(ApiEndPoint.POLICIES_APPQUOTATION, customerId)
    }

    fun getCustomerVehicles(): String {
        return String.format(ApiEndPoint.CUSTOMER_GET_VEHICLES_ENDPOINT)
    }

    /**
     * This overload takes a start value only. The overload below uses a different template that
     * takes scope, start and end.
     */
    fun getRoutesFrom(scope: String, from: String): String {
        return String.format(ApiEndPoint.ROUTE_FROM_ENDPOINT, scope, from)
    }

    /**
     * desde and hasta fill the template after scope, in that order.
     */
    fun getRoutesFrom(scope: String, desde: String, hasta: String): String {
        return String.format(
            ApiEndPoint.ROUTE_FROM_TO_ENDPOINT,
            scope, desde, hasta
        )
    }

    fun patchChangeRecoveryPassword(password: String?): String {
        return String.format(ApiEndPoint.USER_CHANGE_RECOVERY_PASSWORD_ENDPOINT, password)
    }

    fun getAppointmentStatus(): String {
        return ApiEndPoint.STATUS_APPOINTMENT
    }


    fun setFcmToken(): String {
        return ApiEndPoint.USER_SET_FCM
    }

    fun getTermsAndConditions(idUser: String?): String {
        return String.format(ApiEndPoint.TERMS_AND_CONDITIONS, idUser)
    }

    /**
     * claimId is passed as an Int, whereas postClaimNotesFiles converts its id to a String before
     * formatting.
     */
    fun getClaimNotes(claimId: Int): String {
        return String.format(ApiEndPoint.CLAIMS_NOTES_ENDPOINT, claimId)
    }

    fun getBotResponse(conversationId: String): String {
        return String.format(ApiEndPoint.BOT_GET_RESPONSE_URL, conversationId)
    }


    fun getSendMessageToBot(conversationId: String): String {
        return String.format(ApiEndPoint.BOT_SEND_MESSAGE_URL, conversationId)
    }

    fun postClaimNotes(): String {
        return ApiEndPoint.USER_POST_CLAIMNOTES
    }

    fun postClaimNotesFiles(idNote: Int): String {
        // The id is converted with toString first, so the template receives text rather than a
        // number.
        return String.format(ApiEndPoint.USER_POST_CLAIMNOTES_FILES,idNote.toString())
    }

    fun getPolicyDetail(ramo: String?): String {
        return String.format(ApiEndPoint.USER_POLICY_DETAIL, ramo)
    }

    fun getGetUnreadNotifications(scope: String): String {
        return String.format(ApiEndPoint.APP_GET_UNREAD_NOTIFICATIONS, scope)
    }

    /**
     * The nullable Long is handed to String.format as is.
     */
    fun getVehicles(customerId: Long?): String {
        return String.format(ApiEndPoint.POLICY_GET_VEHICLE, customerId)
    }

    fun getPolicyPayments(customerId: Long): String {
        return String.format(ApiEndPoint.POLICY_GET_PAYMENTS, customerId)
    }

    fun getPolicyReceipts(receiptId: String): String {
        return String.format(ApiEndPoint.POLICY_GET_RECEIPTS, receiptId)
    }

    fun getPolicyCustomer(policyId: Long): String {
        return String.format(ApiEndPoint.POLICY_GET_POLICY_CUSTOMER_ENDPOINT, policyId)
    }

    fun getPolicyDocuments(policyId: Long): String {
        return String.format(ApiEndPoint.POLICY_GET_DOCUMENTS_ENDPOINT, policyId)
    }

    fun getClaimByPolicy(policyId: Long): String {
        return String.format(ApiEndPoint.CLAIMS_GET_BY_POLICY, policyId)
    }

    fun getClaims(userId: Int): String {
        return String.format(ApiEndPoint.CLAIMS_GET_CLAIMS_ENDPOINT, userId)
    }

    fun getPolicy(policyId: Long): String {
        return String.format(ApiEndPoint.POLICY_GET_POLICY_ENDPOINT, policyId)
    }

    /**
     * Arguments fill the template in the order scope, rowKey, state.
     */
    fun setNotificationArchived(scope: String, rowKey: String, state: Boolean): String {
        return String.format(
            ApiEndPoint.NOTIFICATIONS_SET_ARCHIVED_ENDPOINT,
            scope,
            rowKey,
            state
        )
    }


    fun postPolicySign(policyId: Long): String {
        return String.format(ApiEndPoint.POLICY_POST_SIGN_DOCUMENTS_ENDPOINT, policyId)
    }

    /**
     * Starts from a caller-supplied url rather than an ApiEndPoint template. If that url already
     * contains '?', sign is joined with '&' instead.
     */
    fun putAcceptPolicyUrl(
        url: String,
        signature: Boolean,
        quotingId: String
    ): String {
        var finalUrl = url
        // Order matters: sign always comes first. For url "u" with no "?", signature true and
        // quotingId "Q", the result is "u?sign=true&quoting=Q".
        finalUrl += addParameter(finalUrl, signature.toString(), "sign=")
        finalUrl += addParameter(finalUrl, quotingId, "quoting=")
        return finalUrl
    }

    fun getCustomerInfo(): String {
        return ApiEndPoint.CUSTOMER_INFO_ENDPOINT
    }

    fun getCareerInfo(customerId: String?): String {
        return String.format(ApiEndPoint.USER_CAREER_INFO, customerId)
    }

    fun getBreathalyser(customerId: String?): String {
        return String.format(ApiEndPoint.USER_GET_BREATHALYSER_ENDPOINT, customerId)
    }

    fun getScoring(customerId: String?): String {
        return String.format(ApiEndPoint.USER_SCORING, customerId)
    }

    /**
     * userId and typeReward fill the template in that order.
     */
    fun getLinkPromotion(userId: Int, typeReward: Int): String {

        return String.format(ApiEndPoint.GET_LINK_PROMOTION, userId, typeReward)
    }

    fun getUserPrizes(customerId: String): String {
        return String.format(ApiEndPoint.GET_USER_PRIZES, customerId)
    }

    fun getDataVehicle(customerVehicleId: String?): String {
        return String.format(ApiEndPoint.VEHICLES_GET_DATA_ENDPOINT, customerVehicleId)
    }

    /**
     * hidden is a String here, not a Boolean, and is inserted as given.
     */
    fun getSetHiddenModeUrl(scope: String, hidden: String): String {
        return String.format(ApiEndPoint.USER_SET_HIDDENMODE_ENDPOINT, scope, hidden)
    }

    fun getCarLocation(scope: String): String {
        return String.format(ApiEndPoint.CAR_LOCATION_ENDPOINT, scope)
    }

    fun getBlackboxHolder(): String {
        return ApiEndPoint.CUSTOMER_GET_BLACKBOX_ENDPOINT
    }

    fun getCustomerAddresses(): String {
        return ApiEndPoint.CUSTOMER_ADDRESSES_ENDPOINT
    }

    fun deleteCustomerAddress(addressId: Long?): String {
        return String.format(ApiEndPoint.CUSTOMER_DELETE_ADDRESS_ENDPOINT, addressId)
    }

    fun editCustomerAddress(addressId: Long?): String {
        return String.format(ApiEndPoint.CUSTOMER_EDIT_ADDRESS_ENDPOINT, addressId)
    }

    fun postCustomerAddress(): String {
        return ApiEndPoint.CUSTOMER_POST_ADDRESS_ENDPOINT
    }

    fun getCustomerPhonenumbers(): String {
        return ApiEndPoint.CUSTOMER_GET_PHONE_NUMBERS_ENDPOINT
    }

    fun editCustomerPhone(phoneId: Long?): String {
        return String.format(ApiEndPoint.CUSTOMER_EDIT_PHONE_ENDPOINT, phoneId)
    }


    fun postCustomerPhoneNumber(): String {
        return ApiEndPoint.CUSTOMER_POST_PHONE_NUMBER_ENDPOINT
    }

    fun deleteCustomerPhone(phoneId: Long?): String {
        return String.format(ApiEndPoint.CUSTOMER_DELETE_PHONE_ENDPOINT, phoneId)
    }


    fun getInsuranceHolder(): String {
        return ApiEndPoint.CUSTOMER_GET_INSURANCE_ENDPOINT
    }

    fun getDrivingItems(): String {
        return ApiEndPoint.DRIVING_ITEMS_ENDPOINT
    }

    /**
     * The two Long dates follow scopeCustomerId, first date before second.
     */
    fun getRouteDays(
        scopeCustomerId: String?,
        firstLastDate: Long,
        secondLastDate: Long
    ): String {
        return String.format(
            ApiEndPoint.ROUTE_GET_ROUTE_DAYS_ENDPOINT,
            scopeCustomerId,
            firstLastDate,
            secondLastDate
        )
    }

    fun getMaintenanceItems(): String {
        return ApiEndPoint.MAINTENANCE_ITEMS_ENDPOINT
    }

    fun getFirstRouteDate(scopeCustomerId: String?): String {
        return String.format(ApiEndPoint.GET_FIRST_ROUTE, scopeCustomerId)
    }

    /**
     * lat and lng arrive as strings, so the caller decides their textual form. They follow scope
     * in the template.
     */
    fun setUserLocation(scope: String, lat: String, lng: String): String {
        return String.format(ApiEndPoint.USER_LOCATION_ENDPOINT, scope, lat, lng)
    }

    /**
     * chip and pack are Ints placed after scope.
     */
    fun getDataUsage(scope: String, chip: Int, pack: Int): String {
        return String.format(ApiEndPoint.DATAPLAN_GET_DATA_USAGE, scope, chip, pack)
    }

    /**
     * Uses the same template as getFilterMaintenanceItem, so both return the same URL for the same
     * scope.
     */
    fun getAllMaintenanceItems(scope: String): String {
        return String.format(
            ApiEndPoint.MAINTENANCE_HISTORIC_ENDOPOINT,
            scope
        )
    }

    fun getMaintenanceCheck(scope: String): String {
        return String.format(ApiEndPoint.MAINTENANCE_CHECK_ENDPOINT, scope)
    }

    fun postRegisterCustomerVehicle(): String {
        return ApiEndPoint.VEHICLE_REGISTER
    }

    fun postRegisterCustomerVehicleStep2(): String {
        return ApiEndPoint.VEHICLE_REGISTER_STEP2
    }

    /**
     * Arguments fill the template in the order customerId, type, value.
     */
    fun getMetrics(customerId: String?, type: String, value: String): String {
        return String.format(ApiEndPoint.METRICS_GET_METRICS_ENDPOINT, customerId, type, value)
    }

    fun getAllMetrics(scope:String): String {
        return String.format(ApiEndPoint.METRICS_ENDPOINT, scope)
    }

    /**
     * isActive is a nullable Long placed after scope and ref.
     */
    fun getPutActiveZone(scope: String, ref: String, isActive: Long?): String {
        return String.format(ApiEndPoint.GEOFENCING_PUT_ACTIVE_ZONE, scope, ref, isActive)
    }

    /**
     * Gives the same result as getAllMaintenanceItems for any scope.
     */
    fun getFilterMaintenanceItem(scope: String): String {
        return String.format(
            ApiEndPoint.MAINTENANCE_HISTORIC_ENDOPOINT,
            scope
        )
    }

    fun getBboxNick(scope: String): String {
        return String.format(ApiEndPoint.USER_GET_BBOX_NICK, scope)
    }

    fun patchMaintenanceDate(
        scope: String,
        rowKey: String,
        maintenanceDate: String
    ): String {
        return String.format(
            ApiEndPoint.MAINTENANCE_UPDATE_MAINTENHOST_INSURANCEANCEDATE_ENDOPOINT,
            scope, rowKey, maintenanceDate
        )
    }


    /**
     * Formats the base from scope, type and maintenanceDate, then appends every pair as a query
     * parameter in list order. An empty list returns the base alone.
     */
    fun postUpdateCheckUp(
        scope: String,
        type: String,
        maintenanceDate: String,
        params: List<Pair<String?, String?>>
    )
            : String {
        // pair.first!! throws NullPointerException when a label is null, which ends the build. A
        // null value still appends, as 'label=null'. Example: pairs (km, 100) and (oil, null) on a
        // base 'b' with no '?' give 'b?km=100&oil=null'.
        var url1 = String.format(
            ApiEndPoint.MAINTENANCE_UPDATE_CHECKUP_ENDOPOINT, scope, type,
            maintenanceDate
        )
        // Each pair holds the query label first and its value second
        params.forEach { pair ->
            url1 += addParameter(url1, pair.second, pair.first!! + "=")

        }
        return url1
    }

    fun getChangePinUrl(scope: String): String {
        return String.format(ApiEndPoint.USER_CHANGE_PIN_ENDPOINT, scope)
    }

    fun getRoutes(scope: String): String {
        return String.format(ApiEndPoint.ROUTE_LIST_ENDPORINT, scope)
    }

    /**
     * A total of 0 means no total parameter is added. Any other value, negative ones included, is
     * appended.
     */
    fun getLastRoutes(scope: String, total: Int): String {
        var url = String.format(ApiEndPoint.ROUTE_LAST_ENDPORINT, scope)
        if (total != 0)
            // The suffix is appended directly, not through addParameter, so it always starts with
            // '/?' whatever the base contains. A total of 5 adds '/?total=5'.
            url+="/?total=${total}"
        return url
    }

    /**
     * scope and ref fill the template in that order.
     */
    fun getMaintenanceInvoiceFiles(scope: String, ref: String): String {
        return String.format(
            ApiEndPoint.MAINTENANCE_GET_INVOICE_FILES_ENDOPOINT,
            scope,
            ref
        )
    }

    fun askWorshop(scope: String): String {
        return String.format(ApiEndPoint.WORKSHOP_ASK_DATE, scope)
    }

    /**
     * scope comes first, then ref, matching getGetZone below.
     */
    fun getDeleteZone(scope: String, ref: String): String {
        return String.format(ApiEndPoint.GEOFENCING_DELETE_ZONE, scope, ref)
    }

    fun putGeofencing(scope: String): String {
        return String.format(ApiEndPoint.GEOFENCING_PUT, scope)
    }

    fun getGeofencingList(scope: String): String {
        return String.format(ApiEndPoint.GEOFENCING_GET_LIST, scope)
    }

    fun getGetZone(scope: String, ref: String): String {
        return String.format(ApiEndPoint.GEOFENCING_GET_ZONE, scope, ref)
    }

    fun getGetActiveZone(scope: String): String {
        return String.format(ApiEndPoint.GEOFENCING_GET_ACTIVE_ZONE, scope)
    }

    /**
     * Both paths come from the caller and fill the template in the order apiPath, filePath.
     */
    fun getFile(apiPath: String, filePath: String): String {
        return String.format(ApiEndPoint.CORE_GET_FILES, apiPath, filePath)
    }



}
