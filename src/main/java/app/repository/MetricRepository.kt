/*
 * Wraps calls to NotificationRepository in Success or Error results. Any exception is printed and
 * turned into Error, with a null message becoming an empty string.
 */
package app.repository

import app.document.model.Error
import app.document.model.Result
import app.document.model.Success
import app.model3.PaginationHelper
import app.notification2.NotificationRepository

class MetricRepository {
    val source: NotificationRepository = NotificationRepository()

    suspend fun fetchMetrics(filters: PaginationHelper): Result {
        return try {
            val response = source.fetchFilteredNotifications(filters)
            Success(response)
        } catch (e: Exception) {
            e.printStackTrace()
            Error(e.message ?: "")
        }
    }

    suspend fun loadSummary(): Result {
        return try {
            val data = source.fetchNotifications()
            // A non-empty error field yields Error. Otherwise fetchNotifications is called a
            // second time, and that second response is wrapped.
            if (data.error.isNotEmpty()) {
                return Error(data.error)
            } else {
                Success(source.fetchNotifications())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Error(e.message ?: "")
        }
    }
}
