/*
 * Declares the metrics calls, each reporting its result asynchronously through an ApiCallback
 * rather than returning a value.
 */
package com.evbeno.user.data.network.module.metrics

import hs.ApiCallback

internal  interface MetricsInterface {
    fun performGetStatistics(token: String?, vin: String?, type: String, history: Long, current: Long, callback: ApiCallback)
    /*
        Metrics
     */
    fun performGetMetrics(request: MetricsRequest.GetMetricsRequest, callback: ApiCallback)

    fun performGetDataVehicle(token: String?, vin: String?, callback: ApiCallback)

    /**
     * Overloads performGetMetrics: this form takes a separate token, vin, type and value, while
     * the other takes a single GetMetricsRequest.
     */
    fun performGetMetrics(token: String?, vin: String?, type: String, value: String, callback: ApiCallback)
}
