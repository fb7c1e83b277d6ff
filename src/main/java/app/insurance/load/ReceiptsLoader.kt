/*
 * Fetches receipts by id and publishes the state through the owner's receiptsLiveData. ErrorState
 * is posted before the request, then replaced by a ReceiptsSuccess wrapping the data or by
 * EmptyState when the source returns an error.
 */
package app.insurance.load

import app.document.model.Error
import app.document.model.Success
import policy.data.ReceiptsDS
import policy.data.ReceiptsResult
import policy.data.ReceiptsSuccess

internal class ReceiptsLoader(
    private val owner: ReceiptsViewModel,
    private val id: String?
) {
    internal suspend fun load() {
        // postValue delivers only the latest pending value, so an observer may never see this
        // state if the request completes quickly.
        owner.receiptsLiveData.postValue(ReceiptsResult.ErrorState)
        when (val imagesResult = owner.repository.source.getReceipts(id)) {
            is Success -> {
                owner.receiptsLiveData.postValue(ReceiptsSuccess(
                    imagesResult.data as ReceiptsDS
                ))
            }
            is Error -> owner.receiptsLiveData.postValue(ReceiptsResult.EmptyState)
        }
    }
}
