/*
 * An event that carries an authentication request as a JSON object.
 */
package app.event

import org.json.JSONObject

data class AuthRequestEvent(val authRequest: JSONObject) : UpdateState() {
    override fun toString(): String = "AUTH(authRequest=$authRequest)"
}
