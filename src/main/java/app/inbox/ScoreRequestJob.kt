/*
 * Fetches the score. A success posts the response itself to loadingState, and an error posts the
 * exception to errorState.
 */
package app.inbox

import app.document.model.Error
import app.document.model.Success
import com.evbeno.scoring.datasource.ScoringResponse

class ScoreRequestJob(private val viewModel: InboxViewModel) {
    suspend operator fun invoke() {
        when (val result = viewModel.repository.dataSource.getScore()) {
            is Success -> {
                viewModel.loadingState.postValue(result.data as ScoringResponse)
            }
            is Error -> {
                viewModel.errorState.postValue(result.exception)
            }
        }
    }
}
