package recovery

/** Outcome of asking for a recovery e-mail. */
sealed class EmailRecoveryState {
    object Sent : EmailRecoveryState()
    object Other : EmailRecoveryState()
}
