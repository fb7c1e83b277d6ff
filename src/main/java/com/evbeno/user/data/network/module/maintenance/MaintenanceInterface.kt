/*
 * Declares the maintenance network calls. Each one takes an ApiCallback and returns nothing, so
 * its result arrives later through that callback. MaintenanceImpl carries out each call as one
 * Volley request.
 */
package com.evbeno.user.data.network.module.maintenance

import api.ApiCallback

interface MaintenanceInterface {
    /**
     * Some calls take the access token and scope as separate arguments, while others read them
     * from a MaintenanceRequest object.
     */
    fun performGetAllMaintenanceItems(
        accessToken: String,
        scope: String,
        callback: ApiCallback
    )

    fun performGetMaintenanceCheck(
        request: MaintenanceRequest.GetMaintenanceCheckRequest,
        callback: ApiCallback
    )

    fun performGetMaintenanceInvoiceFiles(
        accessToken: String,
        scope: String,
        ref: String,
        callback: ApiCallback
    )

    fun performGetMaintenanceItem(
        accessToken: String,
        scope: String,
        type: String,
        callback: ApiCallback
    )

    fun performGetMaintenanceItems(
        request: MaintenanceRequest.GetMaintenanceItemsRequest,
        callback: ApiCallback
    )

    fun perfromUptadeCheckup(
        request: MaintenanceRequest.PostUpdateCheckupRequest,
        callback: ApiCallback
    )

    fun perfromUptadeMaintenanceDate(
        request: MaintenanceRequest.PatchUpdateMaintenanceDateRequest,
        callback: ApiCallback
    )
}
