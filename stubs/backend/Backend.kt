/*
 * Stand-in for the insurer's backend (its servers can't be had here): a small HTTP server on the
 * JDK's own com.sun.net.httpserver with just the endpoints that the app's jobs call. Its state
 * (users and passwords, tokens, recovery links, ...) is loaded from data/state.json and changed by
 * the calls; every answer is read from that state. The app reaches it through the one setting
 * ServerConfig reads: every host of the app becomes the first path segment of a URL of this server.
 */
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class Backend(private val dataFile: File = File("stubs/backend/data/state.json")) {

    /** What a call answers: an HTTP status and a JSON body. */
    class Reply(val status: Int, val body: JsonElement)

    /** One call as the handlers see it. */
    class Call(val method: String, val path: List<String>, val query: Map<String, String>,
               val headers: Map<String, String>, val form: Map<String, String>) {
        val bearer: String? get() = headers["authorization"]?.removePrefix("Bearer ")?.trim()
    }

    var state: JsonObject = load()
        private set
    private val gson = GsonBuilder().serializeNulls().create()
    private var server: HttpServer? = null

    /** Access and refresh tokens issued, each to the e-mail of its user. */
    val accessTokens = HashMap<String, String>()
    val refreshTokens = HashMap<String, String>()
    /** Recovery tokens not yet used, each to the e-mail it was sent to. */
    val recoveryTokens = HashMap<String, String>()
    /** The e-mails this backend would have sent: to, subject and link. */
    val outbox = ArrayList<JsonObject>()

    private fun load() = JsonParser.parseString(dataFile.readText()).asJsonObject

    /** Back to the state of the data file: no tokens, no e-mails sent. */
    @Synchronized
    fun reset() {
        state = load()
        accessTokens.clear(); refreshTokens.clear(); recoveryTokens.clear(); outbox.clear()
    }

    val port: Int get() = server!!.address.port
    val url: String get() = "http://127.0.0.1:$port/"

    fun start(port: Int = 0): Backend {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { exchange -> exchange.use { serve(it) } }
        s.start()
        server = s
        return this
    }

    fun stop() = server?.stop(0)

    private fun serve(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val raw = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val form = if (headers["content-type"]?.startsWith("application/x-www-form-urlencoded") == true) decode(raw) else emptyMap()
        val call = Call(exchange.requestMethod, uri.rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") },
            decode(uri.rawQuery ?: ""), headers, form)
        val reply = synchronized(this) {
            try { route(call) } catch (e: Exception) { Reply(500, error("server_error", e.toString())) }
        }
        val bytes = gson.toJson(reply.body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun decode(s: String): Map<String, String> = s.split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    private fun route(c: Call): Reply {
        val p = c.path
        return when {
            c.method == "POST" && p.size == 3 && p[1] == "oauth" && p[2] == "token" -> token(c)
            c.method == "PATCH" && p.drop(1) == listOf("api", "users", "password") -> changePassword(c)
            c.method == "POST" && p.drop(1) == listOf("api", "users", "password", "recovery") -> sendRecovery(c)
            c.method == "POST" && p.size == 6 && p.drop(1).take(4) == listOf("api", "users", "password", "recovery") -> recover(c, p[5])
            else -> Reply(404, error("not_found", "${c.method} /${p.joinToString("/")}"))
        }
    }

    // ------------------------------------------------------------------ users and sessions

    fun user(email: String): JsonObject? =
        state.getAsJsonArray("users").map { it.asJsonObject }.firstOrNull { it["email"].asString.equals(email, true) }

    /** The user that the call's bearer token was issued to. */
    fun caller(c: Call): JsonObject? = c.bearer?.let { accessTokens[it] }?.let { user(it) }

    private fun error(code: String, description: String) =
        JsonObject().apply { addProperty("error", code); addProperty("error_description", description) }

    private fun clientOk(c: Call) = state.getAsJsonArray("clients").map { it.asJsonObject }
        .any { it["id"].asString == c.form["client_id"] && it["secret"].asString == c.form["client_secret"] }

    private fun issue(user: JsonObject): Reply {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        val email = user["email"].asString
        accessTokens[access] = email
        refreshTokens[refresh] = email
        return Reply(200, JsonObject().apply {
            addProperty("access_token", access)
            addProperty("refresh_token", refresh)
            addProperty("expires_in", state["tokenLifetimeSeconds"].asInt)
            addProperty("token_type", "bearer")
            addProperty("resetPassword", user["resetPassword"].asBoolean)
        })
    }

    /** OAuth token endpoint: the password grant and the refresh grant. */
    private fun token(c: Call): Reply {
        if (!clientOk(c)) return Reply(401, error("invalid_client", "Unknown client"))
        return when (c.form["grant_type"]) {
            "password" -> {
                val user = user(c.form["username"].orEmpty())
                    ?: return Reply(400, error("invalid_grant", "User does not exist"))
                if (user["password"].asString != c.form["password"]) Reply(400, error("invalid_grant", "User password does not match"))
                else issue(user)
            }
            "refresh_token" -> {
                val email = refreshTokens.remove(c.form["refresh_token"].orEmpty())
                    ?: return Reply(400, error("invalid_grant", "Invalid refresh token"))
                issue(user(email)!!)
            }
            else -> Reply(400, error("unsupported_grant_type", "Unsupported grant type"))
        }
    }

    private fun newPasswordError(password: String?, confirm: String?): String? = when {
        password == null || password.length < 8 -> "The password needs at least 8 characters"
        password != confirm -> "The passwords do not match"
        else -> null
    }

    /** A signed-in user replaces its password (the temporary one at first sign-in). */
    private fun changePassword(c: Call): Reply {
        val user = caller(c) ?: return Reply(401, error("invalid_token", "Invalid access token"))
        if (user["password"].asString != c.form["oldPassword"]) return Reply(400, error("invalid_password", "Old password does not match"))
        newPasswordError(c.form["password"], c.form["confirmPassword"])?.let { return Reply(400, error("invalid_password", it)) }
        user.addProperty("password", c.form["password"])
        user.addProperty("resetPassword", false)
        return Reply(200, JsonObject())
    }

    /** Records the recovery e-mail with its one-time link; an unknown address gets the same answer. */
    private fun sendRecovery(c: Call): Reply {
        val user = user(c.form["email"].orEmpty()) ?: return Reply(200, JsonObject())
        val token = UUID.randomUUID().toString().replace("-", "")
        recoveryTokens[token] = user["email"].asString
        outbox.add(JsonObject().apply {
            addProperty("to", user["email"].asString)
            addProperty("subject", "Set a new password")
            addProperty("link", state["recoveryLink"].asString + token)
        })
        return Reply(200, JsonObject())
    }

    /** Sets the new password that the recovery link's token allows, once. */
    private fun recover(c: Call, token: String): Reply {
        val email = recoveryTokens[token] ?: return Reply(400, error("invalid_token", "Invalid or used recovery link"))
        newPasswordError(c.form["password"], c.form["confirmPassword"])?.let { return Reply(400, error("invalid_password", it)) }
        recoveryTokens.remove(token)
        val user = user(email)!!
        user.addProperty("password", c.form["password"])
        user.addProperty("resetPassword", false)
        return Reply(200, JsonObject())
    }

    companion object {
        /** Runs the stand-in on its own: java ... backend.Backend [port]. */
        @JvmStatic
        fun main(args: Array<String>) {
            val b = Backend().start(args.firstOrNull()?.toInt() ?: 8080)
            println("backend stand-in on ${b.url}")
        }
    }
}
