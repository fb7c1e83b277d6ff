/*
 * Carries the current, new and repeated password for a password change, with value equality over
 * all three.
 */
package auth.model

class PasswordChangeRequest(
    @JvmField val currentPassword: String,
    @JvmField val newPassword: String,
    @JvmField val repeatPassword: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PasswordChangeRequest) return false
        if (currentPassword != other.currentPassword) return false
        if (newPassword != other.newPassword) return false
        if (repeatPassword != other.repeatPassword) return false

        return true
    }

    /**
     * Combines the three hashes as 31*(31*h1 + h2) + h3, over the same fields that equals
     * compares.
     */
    override fun hashCode(): Int {
        var result = currentPassword.hashCode()
        result = 31 * result + newPassword.hashCode()
        result = 31 * result + repeatPassword.hashCode()
        return result
    }

    override fun toString(): String {
        return "FirstOpenRequestModel(currentPassword=$currentPassword, newPassword=$newPassword, repeatPassword=$repeatPassword)"
    }
}
