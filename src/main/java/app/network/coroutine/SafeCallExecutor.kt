/*
 * Wraps each MetricsRepository call so that any Exception becomes an Error result instead of
 * propagating, and a normal return is wrapped in Success. The three methods share one repository
 * created with the executor and differ only in which repository method they call.
 */
package app.network.coroutine

import app.chart.Period
import app.document.model.Error
import app.document.model.Result
import app.document.model.Success
import app.metrics.MetricsRepository

class SafeCallExecutor {

    private val service = MetricsRepository()

    suspend fun execute(p: Period): Result {
        return try {
            Success(service.getMetrics(p))
        }
        catch (e: Exception) {
            e.printStackTrace()
            // A null exception message falls back to a fixed text, so Error always gets a non-null
            // string.
            Error(e.message ?: "no hay error")
        }
    }

    suspend fun executeWithParams(from: String, period: String): Result {
        return try {
            Success(service.getPeriodMetrics(from, period))
        }
        catch (e: Exception) {
            e.printStackTrace()
            Error(e.message ?: "no hay error")
        }
    }

    suspend fun executeWithId(id: String): Result {
        return try {
            Success(service.getKeyMetrics(id))
        }
        catch (e: Exception) {
            e.printStackTrace()
            Error(e.message ?: "no hay error")
        }
    }

}
