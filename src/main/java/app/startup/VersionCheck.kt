/*
 * Fetches version info and turns it into one VersionState for the view model. When the fetch
 * itself fails, it posts FAIL to loadState instead, so each call writes exactly one of the two
 * holders.
 */
package app.startup

import com.evbeno.network.model.response.AppVersion
import com.evbeno.network.model.response.SOVersionsResponse
import com.evbeno.network.model.response.VersionSystemResponse
import gb.VersionState
import app.document.model.Error
import app.document.model.LoadState
import app.document.model.Success

internal class VersionCheck(
    private val viewModel: MainViewModel,
) {

    suspend fun check() {
        when (val state = viewModel.versionInfo.fetchVersion()) {
            is Success -> {
                val response: VersionSystemResponse =
                    state.data as VersionSystemResponse
                val versions: AppVersion? =
                    response.getAppVersions()
                // Throws NullPointerException when the response has no app versions or no Android
                // entry.
                val version: SOVersionsResponse =
                    versions?.getAndroidVersion()!!
                // Branches are tested in order. A disabled system outranks a mandatory update,
                // which outranks an optional one. READY is posted only when none of them apply.
                when {
                    response.isSystemReady().not() -> {
                        viewModel.versionState.postValue(VersionState.SERVERS_DISABLED)
                    }

                    version.isMinimumAbove() -> {
                        viewModel.versionState.postValue(VersionState.MANDATORY)
                    }

                    version.isUpdateRequired() -> {
                        viewModel.versionState.postValue(VersionState.OPTIONAL)
                    }

                    else -> {
                        viewModel.versionState.postValue(VersionState.READY)
                    }
                }
            }

            is Error -> {
                viewModel.loadState.postValue(LoadState.FAIL)
            }
        }
    }
}
