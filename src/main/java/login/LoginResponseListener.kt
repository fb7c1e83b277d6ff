/*
 * Handles the outcome of a login request for a LoginResult presenter. On error it logs the body
 * and sets presenter.loginError to a short message chosen from the failure kind or the server's
 * error_description. On success it parses response.data with holder.gson into a LoginResponse,
 * copies its tokens into holder.auth unless resetPassword is set, and stores that response in
 * presenter.loginResponse.
 */
package login

import android.util.Log
import v1.ApiResponse
import com.android.volley.NoConnectionError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.evbeno.network.model.response.LoginResponse
import datasource.AuthDataSource
import app.helpers.BaseDataSource
import auth.model.LoginResult
import network.ResponseListener
import org.json.JSONException
import org.json.JSONObject

class LoginResponseListener(
    private val holder: AuthDataSource,
    private val presenter: LoginResult
) : ResponseListener<ApiResponse> {

    override fun onErrorResponse(error: VolleyError?) {
        // Runs for any non-null error, with or without a response body.
        error?.run {
            Log.e(
                BaseDataSource.simpleClassName(this@LoginResponseListener),
                networkResponse?.data?.let { String(it) } ?: toString()
            )

            var msg = "Unknown error"
            when (error.networkResponse) {
                null -> {
                    // Matches the exact class, so subclasses of TimeoutError or NoConnectionError,
                    // and any other error without a response, keep "Unknown error".
                    when (error.javaClass) {
                        TimeoutError::class.java -> msg = "Request timeout"
                        NoConnectionError::class.java -> msg =
                            "Failed to connect server"
                    }

                }
                else -> {
                    val descResponse = error.networkResponse.data.run {
                        try {
                            JSONObject(String(this)).run {
                                // Only the two listed descriptions pass through; any other text, a
                                // missing error_description key or a body that is not JSON ends as
                                // "Unknown error".
                                when (getString("error_description")) {
                                    "User password does not match" -> "User password does not match"
                                    "User does not exist" -> "User does not exist"
                                    else -> "Unknown error"
                                }
                            }
                        } catch (it: JSONException) {
                            it.printStackTrace()
                            "Unknown error"
                        }
                    }
                    msg = descResponse
                }

            }
            presenter.loginError = msg
        }
    }

    override fun onResponse(response: ApiResponse) {
        holder.gson.fromJson(
            response.data.toString(),
            LoginResponse::class.java
        ).apply loginResponse@{
            // With resetPassword set, the tokens are not stored, yet the response still reaches
            // the presenter below.
            if (!resetPassword) {
                holder.auth?.apply {
                    accessToken = this@loginResponse.accessToken
                    refreshToken = this@loginResponse.refreshToken
                    expiresIn = this@loginResponse.expiresIn
                }.run {
                    // If holder.auth was null, apply was skipped and this!! throws
                    // NullPointerException.
                    holder.auth = this!!
                }
            }
            presenter.loginResponse = this
        }
    }
}
