/*
 * Wraps a JSON authorization request as a ConnectionAction value.
 */
package app.videolist

import org.json.JSONObject

data class AuthorizeConnection(val authRequest: JSONObject) : ConnectionAction()
