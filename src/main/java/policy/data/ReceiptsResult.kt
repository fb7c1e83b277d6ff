package policy.data

/** What the receipts screen shows: the receipts (ReceiptsSuccess), none, or the wait while they load. */
sealed class ReceiptsResult {
    object EmptyState : ReceiptsResult()
    object ErrorState : ReceiptsResult()
}
