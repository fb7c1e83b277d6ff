/*
 * Fetches metric rows and maps each one to a MetricModel, with the whole list wrapped in Success.
 * Each fetch makes a fresh reference that holds an empty list and gives it, inside a
 * MetricsCallback, to MetricsFetcher together with the auth scope and access token. It then
 * returns whatever list the reference holds once that call returns.
 */
package app.metrics

import app.chart.MetricModel
import app.chart.Period
import app.document.model.Success
import app.helpers.BaseDataSource
import app.metrics2.MetricsFetcher
import com.evbeno.statistics.network.data.MetricResponse
import kotlin.jvm.internal.Ref
import requests.RequestResponse

class MetricsRepository : BaseDataSource() {
    private val client = MetricsFetcher

    /**
     * The request is always sent as Yearly with period.toString() as its key, and every resulting
     * row is labelled Yearly.
     */
    suspend fun getMetrics(period: Period) = Success(
        fetchMetrics(period).map { mr ->
            MetricModel(
                mr.rowKey!!,
                mr.totalDistance,
                mr.totalTime,
                mr.speedAverage,
                Period.Yearly.toString()
            )
        })

    private suspend fun fetchMetrics(period: Period): List<MetricResponse> {
        // Starting with an empty list means a fetch whose callback stores nothing returns an empty
        // result.
        val metrics = Ref.ObjectRef<List<MetricResponse>>().apply {
            element = emptyList()
        }
        val callback = MetricsCallback(metrics, this, 0)
        client.fetchMetrics(
            auth?.scope!!, Period.Yearly, period.toString(),
            RequestResponse(auth?.accessToken!!, callback)
        )
        return metrics.element
    }

    suspend fun getPeriodMetrics(year: String, month: String) = Success(
        fetchMonthly("$year-$month").map { mr ->
            MetricModel(
                mr.rowKey!!,
                mr.totalDistance,
                mr.totalTime,
                mr.speedAverage,
                Period.Monthly.toString()
            )
        })


    suspend fun getKeyMetrics(key: String) = Success(
        fetchYearly(key).map { mr ->
            MetricModel(
                mr.rowKey!!,
                mr.totalDistance,
                mr.totalTime,
                mr.speedAverage,
                Period.Yearly.toString()
            )
        })


    private suspend fun fetchMonthly(key: String): List<MetricResponse> {
        val metrics = Ref.ObjectRef<List<MetricResponse>>().apply {
            element = emptyList()
        }
        val callback = MetricsCallback(metrics, this, 1)
        client.fetchMetrics(
            auth?.scope!!,
            Period.Monthly,
            key,
            RequestResponse(auth?.accessToken!!, callback)
        )
        return metrics.element
    }
    private suspend fun fetchYearly(key: String): List<MetricResponse> {
        val metrics = Ref.ObjectRef<List<MetricResponse>>().apply {
            element = emptyList()
        }
        // The callback's type argument differs per fetch method, but it does not change how the
        // reply is parsed.
        val callback = MetricsCallback(metrics, this, 2)
        client.fetchMetrics(
            auth?.scope!!,
            Period.Yearly,
            key,
            RequestResponse(auth?.accessToken!!, callback)
        )
        return metrics.element
    }
}
