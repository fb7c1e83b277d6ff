/*
 * Holds a login response and an error text; equality, hashing and printing all use just these two
 * fields.
 */
package auth.model

import com.evbeno.network.model.response.LoginResponse

class LoginResult {
    var loginResponse: LoginResponse = LoginResponse()
    var loginError: String = ""

    /**
     * Both properties are mutable, so changing one after the object is put in a hash-based
     * collection changes its hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginResult) return false
        if (loginResponse != other.loginResponse) return false
        if (loginError != other.loginError) return false

        return true
    }

    override fun hashCode(): Int {
        var result = loginResponse.hashCode()
        result = 31 * result + loginError.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoginReturn(loginResponse=$loginResponse, loginError=$loginError)"
    }


}
