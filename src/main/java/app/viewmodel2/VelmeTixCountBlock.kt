/*
 * Callable wrapper that returns the invited friend count from the owner's repository.
 */
package app.viewmodel2

class VelmeTixCountBlock(private val owner: StateViewModel) {
    suspend operator fun invoke() = owner.store.repository.fetchInvitedFriendCount()
}
