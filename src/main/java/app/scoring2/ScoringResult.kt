/*
 * Pairs a scoring response, empty by default, with an optional network error.
 */
package app.scoring2

import com.evbeno.network.model.errors.VolleyErrorResponse
import com.evbeno.scoring.datasource.ScoringResponse

data class ScoringResult(
    var scoringResponse: ScoringResponse = ScoringResponse(),
    var error: VolleyErrorResponse? = null
)
