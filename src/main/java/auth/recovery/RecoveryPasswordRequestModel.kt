/*
 * Holds a deep link token with a new password and its repeat.
 */
package auth.recovery

data class RecoveryPasswordRequestModel(
    val deepLinkToken : String,
    val newPassword : String,
    val reNewPassword : String
)
