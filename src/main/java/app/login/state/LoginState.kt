package app.login.state

/** What a sign-in attempt gave: Success, GoToFirstOpen (a temporary password) or Failure. */
sealed class LoginState {
    object Failure : LoginState()
}
