/*
 * Declares the six geofencing calls that GeofencingImpl provides. Each takes an access token and a
 * scope, returns nothing and reports its outcome later through the ApiCallback.
 */
package com.evbeno.user.data.network.module.geofencing

import com.evbeno.user.module.metrics.geofencing.fragment.detail.model.Zone
import hs.ApiCallback

interface GeofencingInterface {
    fun performGetGeofencingList(accessToken: String, scope: String, callback: ApiCallback)
    fun performDeleteZone(accessToken: String, scope: String, ref: String, callback: ApiCallback)
    fun performGetZone(accessToken: String, scope: String, ref: String, callback: ApiCallback)
    fun performPutGeofencing(accessToken: String, scope: String, zone: Zone, callback: ApiCallback)
    /**
     * ref picks the zone; alertMetricsConfigId is nullable and can be left out.
     */
    fun performSetActiveZone(accessToken: String, scope: String, ref: String, alertMetricsConfigId: Long?, callback: ApiCallback)
    fun performGetActiveZone(accessToken: String, scope: String, callback: ApiCallback)
}
