/*
 * Turns the repository's scoring result into a Success or Error result.
 */
package app.scoring.mapping

import app.document.model.Error
import app.document.model.Result
import app.document.model.Success
import app.scoring.ScoringInfoRepository

internal class ResponseMapper {

    private val helper = ScoringInfoRepository()

    suspend fun getScore(): Result {
        val result = helper.getScoringInfo()
        // A missing error or missing description counts as success; otherwise the non-empty
        // description becomes the Error message.
        return if (result.error?.description.isNullOrEmpty()) {
            Success(
                result.scoringResponse
            )
        } else Error(result.error?.description!!)
    }

}
