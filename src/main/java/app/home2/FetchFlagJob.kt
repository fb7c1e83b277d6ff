/*
 * Fetches the flag and posts true to errorState on Success, and false on any other result.
 */
package app.home2

import app.document.model.Success

class FetchFlagJob(private val source: DashboardViewModel) {

    suspend operator fun invoke() {
        source.workshopTokenRepository.api.fetchFlag().also {
            source.errorState.postValue(it is Success)
        }
    }
}
