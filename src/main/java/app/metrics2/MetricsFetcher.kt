/*
 * Suspends the caller until a metrics request finishes. It builds the URL, queues a MetricsRequest
 * on the app's Volley queue, and lets a MetricsCallback resume the coroutine.
 */
package app.metrics2

import app.chart.Period
import app.helpers.TextUtils2
import com.evbeno.user.core.App
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref.BooleanRef
import requests.RequestResponse

object MetricsFetcher {
    suspend fun fetchMetrics(prefix: String, period: Period, suffix: String, callbacks: RequestResponse) = suspendCoroutine { cont ->
        val isDone = BooleanRef()
        val urlFormat = MetricsUrls.format
        val locale = TextUtils2.locale()
        // The period's name is upper-cased in the app's locale and placed between prefix and
        // suffix by the format string.
        val formattedUrl = period.toString().uppercase(locale)
        val url = String.format(urlFormat, prefix, formattedUrl, suffix)
        // Both listeners share isDone, so only the first response or error resumes the coroutine.
        val successCallback = MetricsCallback(isDone, cont, callbacks)
        val errorCallback = MetricsCallback(isDone, cont, callbacks)
        val request = MetricsRequest(url, callbacks, successCallback, errorCallback)
        App.getInstance().addToRequestQueue(request, "performGetMetrics")
    }
}
