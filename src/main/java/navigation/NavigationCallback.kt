package navigation

/** Leaves the current flow for the login screen. */
interface NavigationCallback {
    fun navigateToLogin()
}
