/*
 * LoginState variant carrying a LoginResponse; data-class equality compares that response.
 */
package app.login.state

import com.evbeno.network.model.response.LoginResponse

data class Success(val loginResponse: LoginResponse) : LoginState()
