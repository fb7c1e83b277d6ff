package recovery.event

/** Outcome of setting a new password from a recovery link. */
sealed class RecoveryPasswordEvent {
    object PasswordChanged : RecoveryPasswordEvent()
    object InvalidLink : RecoveryPasswordEvent()
}
