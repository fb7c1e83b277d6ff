/*
 * Loads a VelmeTix item for the owner view model and posts Loading, then Failure or Success, to
 * its mutableState. On success it fetches the invited friend count on Dispatchers.Default and
 * stores it in the item before posting.
 */
package app.viewmodel2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.document.model.Error as ErrorResult
import app.document.model.Success as SuccessResult
import share.VelmeTixItem
import share.VelmeTixEvent
import share.Success

class VelmeTixUpdateCoroutine(private val owner: StateViewModel) {
    suspend operator fun invoke() {
        owner.mutableState.postValue(VelmeTixEvent.Loading)
        when (val result = owner.store.repository.fetchVelmeTixItem()) {
            is ErrorResult -> owner.mutableState.postValue(VelmeTixEvent.Failure)
            is SuccessResult -> {
                // withContext suspends until the count arrives, so the posted item already holds
                // it.
                val countResult = withContext(Dispatchers.Default) {
                    owner.store.repository.fetchInvitedFriendCount()
                }
                // Throws if the success data is not a VelmeTixItem.
                val item = result.data as VelmeTixItem
                item.invitedFriendCount = countResult
                owner.mutableState.postValue(Success(item))
            }
        }
    }
}
