/*
 * Fetches the date for one identifier from the dashboard view model's appointment store and posts
 * the result. A failed fetch posts nothing.
 */
package app.home2

import app.document.model.Error
import app.document.model.Success
import com.evbeno.workshop.network.data.nodes.DateResponse

class FetchDateJob(
    private val source: DashboardViewModel,
    private val identifier: Long
) {

    suspend operator fun invoke() {
        when (val result = source.appointmentStore.api.fetchDate(identifier)) {
            is Success -> {
                // The nullable cast lets a Success that carries null reach the closeState branch
                // instead of throwing.
                val value = result.data as DateResponse?

                if (value == null) {
                    source.closeState.postValue(true)
                } else {
                    source.successState.postValue(value)
                }
            }

            is Error -> {
                // Do nothing
            }
        }
    }
}
