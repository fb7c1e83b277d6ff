/*
 * Wraps an AuthApi instance in three suspend calls: change the password, log in, and recover a
 * password. Each call turns the raw reply into an Error or a Success Result.
 */
package app.auth2

import app.auth.AuthRepository as AuthApi
import auth.model.PasswordChangeRequest
import com.evbeno.network.model.response.LoginResponse
import app.document.model.Error
import app.document.model.Result
import app.document.model.Success

class AuthRepository {
    private val api:AuthApi = AuthApi()

    suspend fun requestLogin(
        user:LoginResponse,
        current:String,
        new:String,
        repeat:String
    ):Result {
        // changePassword answers with a string, and any text in it is treated as the error
        // message.
        val response = api.changePassword(user, PasswordChangeRequest(current, new, repeat))
        return if(response.isNotEmpty()) Error(response) else Success(response)
    }

    suspend fun requestSession(user:String, password:String):Result {
        val response = api.login(user, password)

        // login reports failure through loginError. Only when that is empty is loginResponse
        // passed on as the Success.
        return if(response.loginError.isNotEmpty()) Error(response.loginError)
        else Success(response.loginResponse)
    }

    suspend fun requestStatus(email:String):Result {
        val response = api.recoverPassword(email)
        return if(response.isNotEmpty()) Error(response) else Success(response)
    }
}
