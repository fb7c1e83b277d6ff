/*
 * Fetches version info from the dashboard view model's store and posts the outcome to one of its
 * two LiveData states. A failed fetch leaves every state unchanged.
 */
package app.home2

import app.document.model.Error
import app.document.model.Success
import com.evbeno.network.model.response.VersionSystemResponse

class CheckVersionJob(private val source: DashboardViewModel) {

    suspend operator fun invoke() {
        when (val result = source.versionStore.api.fetch()) {
            is Success -> {
                val versionSystem = result.data as VersionSystemResponse

                // Each success posts exactly one state: nodeState or loadingState, never both.
                if (!versionSystem.isInstallationStatus()) {
                    source.nodeState.postValue(true)
                } else {
                    source.loadingState.postValue(versionSystem.isDateStatus())
                }
            }

            is Error -> {
                // Do nothing
            }
        }
    }
}
