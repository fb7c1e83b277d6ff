/*
 * Stand-in for the insurer's backend (its servers can't be had here): a small HTTP server on the
 * JDK's own com.sun.net.httpserver with just the endpoints that the app's jobs call. Its state
 * (users and passwords, tokens, recovery links, app versions, contacts, each user's customer
 * record with its vehicles, their locations, hidden mode and notifications, and its policies with
 * their documentation, the workshops with their provinces, cities and appointment requests, ...)
 * is loaded from data/state.json and changed by the calls; every answer
 * is read from that state. The app reaches it through the one setting
 * ServerConfig reads: every host of the app becomes the first path segment of a URL of this server.
 */
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class Backend(private val dataFile: File = File("stubs/backend/data/state.json")) {

    /** What a call answers: an HTTP status, a JSON body and any extra response headers. */
    class Reply(val status: Int, val body: JsonElement, val headers: Map<String, String> = emptyMap(), val bytes: ByteArray? = null)

    /** One call as the handlers see it. */
    class Call(val method: String, val path: List<String>, val query: Map<String, String>,
               val headers: Map<String, String>, val form: Map<String, String>, val body: String = "") {
        val bearer: String? get() = headers["authorization"]?.removePrefix("Bearer ")?.trim()
    }

    var state: JsonObject = load()
        private set
    private val gson = GsonBuilder().serializeNulls().create()
    private var server: HttpServer? = null

    /** Access and refresh tokens issued, each to the e-mail of its user. */
    val accessTokens = HashMap<String, String>()
    val refreshTokens = HashMap<String, String>()
    /** Tokens of the appointments service (client credentials grant). */
    val workshopTokens = HashSet<String>()
    /** Recovery tokens not yet used, each to the e-mail it was sent to. */
    val recoveryTokens = HashMap<String, String>()
    /** The e-mails this backend would have sent: to, subject and link. */
    val outbox = ArrayList<JsonObject>()

    private fun load() = JsonParser.parseString(dataFile.readText()).asJsonObject

    /** Back to the state of the data file: no tokens, no e-mails sent. */
    @Synchronized
    fun reset() {
        state = load()
        accessTokens.clear(); refreshTokens.clear(); workshopTokens.clear(); recoveryTokens.clear(); outbox.clear()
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
            decode(uri.rawQuery ?: ""), headers, form, raw)
        val reply = synchronized(this) {
            try { route(call) } catch (e: Exception) { Reply(500, error("server_error", e.toString())) }
        }
        val bytes = reply.bytes ?: gson.toJson(reply.body).toByteArray()
        exchange.responseHeaders.add("Content-Type", if (reply.bytes != null) "image/png" else "application/json; charset=utf-8")
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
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
            c.method == "GET" && p == listOf("stats.example", "api", "versionSystem") -> versionSystem()
            c.method == "GET" && p == listOf("backend.example", "api", "users", "login", "info") -> loginInfo(c)
            c.method == "PATCH" && p == listOf("backend.example", "api", "users", "fcm") -> storeFcmToken(c)
            c.method == "GET" && p == listOf("backend.example", "api", "contacts") -> contacts(c)
            c.method == "GET" && p == listOf("backend.example", "api", "users", "policies") -> policies(c)
            c.method == "GET" && p.size == 5 && p[0] == "backend.example" && p[1] == "api" && p[2] == "policies" && p[4] == "documentation" -> documentation(c, p[3])
            c.method == "GET" && p.size == 4 && p.take(3) == listOf("stats.example", "api", "location") -> carLocation(c, p[3])
            c.method == "GET" && p.size == 5 && p.take(4) == listOf("stats.example", "api", "location", "code") -> pairing(c, p[4])
            c.method == "POST" && p == listOf("appointments.example", "api", "citas", "execute") -> citas(c)
            c.method == "GET" && p.size == 7 && p.take(4) == listOf("appointments.example", "api", "citas", "request") -> requestAppointment(c, p[4], p[5], p[6])
            c.method == "GET" && p.size == 2 && p[0] == "logos.example" -> logo(p[1])
            c.method == "GET" && p.size == 4 && p.take(3) == listOf("stats.example", "api", "hiddenmode") -> hiddenMode(c, p[3])
            c.method == "GET" && p.size == 4 && p.take(3) == listOf("stats.example", "api", "notifications") -> notifications(c, p[3])
            // settings
            c.method == "GET" && p == listOf("backend.example", "api", "users", "preferences") -> preferences(c)
            c.method == "PATCH" && p.size == 6 && p.take(4) == listOf("backend.example", "api", "users", "preferences") -> patchPreference(c, p[4], p[5])
            c.method == "PUT" && p.size == 5 && p.take(3) == listOf("stats.example", "api", "hiddenmode") -> setHiddenMode(c, p[3], p[4])
            c.method == "GET" && p.size == 6 && p.take(3) == listOf("backend.example", "api", "users") && p.drop(4) == listOf("bbox", "nick") -> bboxNick(c, p[3])
            c.method == "PATCH" && p.size == 6 && p.take(3) == listOf("backend.example", "api", "users") && p.drop(4) == listOf("bbox", "pin") -> changePin(c, p[3])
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
            "client_credentials" -> Reply(200, JsonObject().apply {
                addProperty("access_token", UUID.randomUUID().toString().also { workshopTokens.add(it) })
                addProperty("expires_in", state["tokenLifetimeSeconds"].asInt)
                addProperty("token_type", "bearer")
            })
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
        if (user["password"].asString != c.form["oldPassword"]) return Reply(400, informationError("invalid_password", "Old password doesn't match"))
        if (c.form["password"] == c.form["oldPassword"]) return Reply(400, informationError("invalid_password", "Passwords must be different"))
        newPasswordError(c.form["password"], c.form["confirmPassword"])?.let { return Reply(400, informationError("invalid_password", it)) }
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

    // ------------------------------------------------------------------ customer, vehicles and policies

    private fun response(value: JsonElement) = JsonObject().apply { add("response", value) }

    private fun unauthorized() = Reply(401, error("invalid_token", "Invalid access token"))

    /** The vehicles of the user's customer record. */
    private fun vehicles(user: JsonObject): List<JsonObject> =
        user.getAsJsonObject("customer").getAsJsonArray("Vehicles").map { it.asJsonObject }

    private fun vehicle(user: JsonObject, plate: String): JsonObject? =
        vehicles(user).firstOrNull { it["plateNumber"].asString.equals(plate, true) }

    private fun policyList(user: JsonObject): List<JsonObject> = user.getAsJsonArray("policies").map { it.asJsonObject }

    private fun noVehicle(plate: String) = Reply(404, error("not_found", "No vehicle $plate for this user"))

    /** The app's versions and which of the backend's services are up (no sign-in needed). */
    private fun versionSystem() = Reply(200, response(state["versionSystem"]))

    /** The signed-in user's customer record with its vehicles. */
    private fun loginInfo(c: Call): Reply {
        val user = caller(c) ?: return unauthorized()
        return Reply(200, response(user["customer"]))
    }

    /** Keeps the Firebase token that the app registers for push notifications. */
    private fun storeFcmToken(c: Call): Reply {
        val user = caller(c) ?: return unauthorized()
        val token = c.form["fcmToken"] ?: return Reply(400, error("invalid_request", "fcmToken is required"))
        user.addProperty("fcmToken", token)
        return Reply(200, JsonObject())
    }

    /** The insurer's contacts; the language asked for gets the same list. */
    private fun contacts(c: Call): Reply {
        caller(c) ?: return unauthorized()
        return Reply(200, response(state["contacts"]))
    }

    /** The signed-in user's policies, without their documentation (asked for on its own). */
    private fun policies(c: Call): Reply {
        val user = caller(c) ?: return unauthorized()
        val list = JsonArray()
        policyList(user).forEach { p -> list.add(p.deepCopy().apply { remove("documentation") }) }
        return Reply(200, response(list))
    }

    /** The documentation of one of the signed-in user's policies, by its yearly id. */
    private fun documentation(c: Call, policyYearlyId: String): Reply {
        val user = caller(c) ?: return unauthorized()
        val policy = policyList(user).firstOrNull { it["policyYearlyId"].asString == policyYearlyId }
            ?: return Reply(404, error("not_found", "No policy $policyYearlyId for this user"))
        return Reply(200, response(policy["documentation"]))
    }

    /** Where one of the signed-in user's vehicles was last seen. */
    private fun carLocation(c: Call, plate: String): Reply {
        val user = caller(c) ?: return unauthorized()
        val vehicle = vehicle(user, plate) ?: return noVehicle(plate)
        return Reply(200, response(vehicle["carLocation"]))
    }

    /** Whether a code pairs with one of the signed-in user's blackboxes: 1 when the vehicle of that plate has one ready, else 0. */
    private fun pairing(c: Call, code: String): Reply {
        val user = caller(c) ?: return unauthorized()
        val ready = vehicle(user, code)?.get("isBlackboxReady")?.asBoolean == true
        return Reply(200, response(JsonPrimitive(if (ready) 1 else 0)))
    }

    /** The appointments service's queries: a policy's appointments, and the workshop catalogue (provinces, cities, workshops). */
    private fun citas(c: Call): Reply {
        if (c.bearer !in workshopTokens) return unauthorized()
        val body = JsonParser.parseString(c.body).asJsonObject
        return when (val query = body["query"].asString) {
            "getCitasMobile" -> citasOfPolicy(c)
            "getProvincias", "getMunicipiosConTalleres", "getTallerAround" -> Reply(200, edges(query, catalogue(query,
                body.getAsJsonObject("variables")?.getAsJsonObject("filter")?.getAsJsonObject("conditions") ?: JsonObject())))
            else -> Reply(400, error("unknown_query", query))
        }
    }

    private fun edges(key: String, nodes: List<JsonObject>) = JsonObject().apply {
        add("data", JsonObject().apply {
            add(key, JsonObject().apply {
                addProperty("totalCount", nodes.size)
                add("edges", JsonArray().apply { nodes.forEach { n -> add(JsonObject().apply { add("node", n) }) } })
            })
        })
    }

    private fun workshops(): List<JsonObject> = state.getAsJsonObject("workshops").getAsJsonArray("talleres").map { it.asJsonObject }

    /** The nodes of a catalogue query under its conditions, sorted by name (the workshops around: by distance). */
    private fun catalogue(query: String, conditions: JsonObject): List<JsonObject> {
        val active = workshops().filter { !conditions.has("isActive") || it["isActive"].asBoolean == conditions["isActive"].asBoolean }
        fun province(w: JsonObject) = w.getAsJsonObject("direccion").getAsJsonObject("provincia")["codigoProvincia"].asString
        fun city(w: JsonObject) = w.getAsJsonObject("direccion").getAsJsonObject("municipio")
        return when (query) {
            "getProvincias" -> state.getAsJsonObject("workshops").getAsJsonArray("provincias").map { it.asJsonObject }
                .sortedBy { it["nombre"].asString }
            "getMunicipiosConTalleres" -> active
                .filter { conditions["Direccion.Provincia.codigoProvincia"]?.asString?.let { code -> province(it) == code } ?: true }
                .map { city(it) }.distinctBy { it["codigoMunicipio"].asString }.sortedBy { it["nombre"].asString }
            else -> {
                val coords = conditions.getAsJsonObject("coords")
                val city = conditions["Direccion.Municipio.codigoMunicipio"]?.asString
                active.filter { city == null || city(it)["codigoMunicipio"].asString == city }
                    .map { w -> w.deepCopy().apply {
                        val km = coords?.let { distanceKm(it["lat"].asDouble, it["long"].asDouble, w["latitud"].asDouble, w["longitud"].asDouble) }
                        addProperty("distancia", km?.let { String.format(java.util.Locale.ROOT, "%.1f", it) } ?: "null")
                        getAsJsonObject("partner")?.let { p -> p.addProperty("logo", url + "logos.example/" + p["logo"].asString) }
                    } }
                    .filter { coords == null || it["distancia"].asString.toDouble() * 1000 <= coords["radius"].asDouble }
                    .sortedWith(compareBy({ if (coords == null) 0.0 else it["distancia"].asString.toDouble() }, { it["nombre"].asString }))
            }
        }
    }

    private fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1); val dLon = Math.toRadians(lon2 - lon1)
        val a = Math.sin(dLat / 2).let { it * it } +
            Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2).let { it * it }
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
    }

    /** A signed-in user asks a workshop for an appointment for one of its policies: the request is kept with the workshop. */
    private fun requestAppointment(c: Call, policyId: String, code: String, name: String): Reply {
        val user = caller(c) ?: return unauthorized()
        if (policyList(user).none { it["policyId"].asString == policyId }) return Reply(404, error("not_found", "No policy $policyId"))
        val workshop = workshops().firstOrNull { it["codigoTaller"].asString == code && it["nombre"].asString == name }
            ?: return Reply(404, error("not_found", "No workshop $code"))
        val requests = workshop.getAsJsonArray("solicitudes") ?: JsonArray().also { workshop.add("solicitudes", it) }
        requests.add(JsonObject().apply { addProperty("policyId", policyId.toLong()); addProperty("email", user["email"].asString) })
        return Reply(200, JsonObject().apply { addProperty("codigoTaller", code); addProperty("policyId", policyId.toLong()) })
    }

    /** The partners' logos (the workshops' markers and list icons). */
    private fun logo(file: String): Reply {
        val f = File(dataFile.parentFile, "logos/$file")
        return if (f.isFile) Reply(200, JsonPrimitive(""), bytes = f.readBytes()) else Reply(404, error("not_found", file))
    }

    /** A policy's appointments ("citas" of the policy), as GraphQL edges. */
    private fun citasOfPolicy(c: Call): Reply {
        val policyId = JsonParser.parseString(c.body).asJsonObject.getAsJsonObject("variables")
            .getAsJsonObject("filter").getAsJsonObject("conditions")["policyId"].asLong
        val edges = JsonArray()
        state.getAsJsonArray("users").flatMap { policyList(it.asJsonObject) }
            .filter { it["policyId"].asLong == policyId }
            .flatMap { it.getAsJsonArray("citas")?.toList().orEmpty() }
            .forEach { node -> edges.add(JsonObject().apply { add("node", node) }) }
        val citas = JsonObject().apply { addProperty("totalCount", edges.size()); add("edges", edges) }
        return Reply(200, JsonObject().apply { add("data", JsonObject().apply { add("getCitas", citas) }) })
    }

    /** Whether one of the signed-in user's vehicles hides its location (1) or not (0). */
    private fun hiddenMode(c: Call, plate: String): Reply {
        val user = caller(c) ?: return unauthorized()
        val vehicle = vehicle(user, plate) ?: return noVehicle(plate)
        val mode = vehicle["hiddenMode"].asInt
        return Reply(200, JsonObject().apply {
            addProperty("hiddenMode", mode)
            add("response", JsonObject().apply { addProperty("hiddenMode", mode) })
        })
    }

    /** A vehicle's notifications, filtered by the archived and read flags the query gives; the count goes in X-Total-Count. */
    private fun notifications(c: Call, plate: String): Reply {
        val user = caller(c) ?: return unauthorized()
        val vehicle = vehicle(user, plate) ?: return noVehicle(plate)
        val filters = listOf("archived", "read").mapNotNull { flag -> c.query[flag]?.let { flag to it.toBoolean() } }
        val list = JsonArray()
        vehicle.getAsJsonArray("notifications").map { it.asJsonObject }
            .filter { n -> filters.all { (flag, value) -> n[flag].asBoolean == value } }
            .forEach { list.add(it) }
        return Reply(200, response(list), mapOf("X-Total-Count" to list.size().toString()))
    }

    // ---- settings

    /** An error with its description and, as the settings read it, the errors' information. */
    private fun informationError(code: String, message: String) = error(code, message).apply {
        val information = JsonArray().apply { add(JsonObject().apply { addProperty("message", message) }) }
        add("errors", JsonArray().apply { add(JsonObject().apply { add("information", information) }) })
    }

    /** Each of the user's vehicles' alert switches, in two groups, each switch set with its plate. */
    private fun preferences(c: Call): Reply {
        val user = caller(c) ?: return unauthorized()
        val groups = JsonObject()
        listOf("telemetryPreferences", "principalTelemetryPreferences").forEach { group ->
            groups.add(group, JsonArray().apply {
                vehicles(user).forEach { v -> add(v.getAsJsonObject(group).deepCopy().apply { addProperty("plate", v["plateNumber"].asString) }) }
            })
        }
        return Reply(200, response(groups))
    }

    /** Sets the switches of one group of a vehicle that the body {"preferences": {group: {key: value}}} gives. */
    private fun patchPreference(c: Call, plate: String, group: String): Reply {
        val user = caller(c) ?: return unauthorized()
        val vehicle = vehicle(user, plate) ?: return noVehicle(plate)
        val switches = vehicle.getAsJsonObject(group) ?: return Reply(404, error("not_found", "No preferences $group"))
        val changes = JsonParser.parseString(c.body).asJsonObject.getAsJsonObject("preferences")?.getAsJsonObject(group)
            ?: return Reply(400, error("invalid_request", "preferences.$group is required"))
        changes.entrySet().forEach { (key, value) -> switches.add(key, value) }
        return Reply(200, response(switches))
    }

    /** Hides the vehicle's location (true) or shows it again (false). */
    private fun setHiddenMode(c: Call, plate: String, hidden: String): Reply {
        val user = caller(c) ?: return unauthorized()
        val vehicle = vehicle(user, plate) ?: return noVehicle(plate)
        if (hidden != "true" && hidden != "false") return Reply(400, error("invalid_request", "true or false"))
        vehicle.addProperty("hiddenMode", if (hidden == "true") 1 else 0)
        // the car's last location tells it too
        vehicle.getAsJsonObject("carLocation")?.addProperty("hiddenMode", vehicle["hiddenMode"].asInt)
        return Reply(200, response(JsonObject().apply { addProperty("hiddenMode", vehicle["hiddenMode"].asInt) }))
    }

    /** The name of the vehicle's blackbox. */
    private fun bboxNick(c: Call, plate: String): Reply {
        val user = caller(c) ?: return unauthorized()
        val vehicle = vehicle(user, plate) ?: return noVehicle(plate)
        return Reply(200, response(JsonObject().apply { addProperty("userName", vehicle.getAsJsonObject("bbox")["name"].asString) }))
    }

    /** Sets the blackbox's name and its four-digit PIN. */
    private fun changePin(c: Call, plate: String): Reply {
        val user = caller(c) ?: return unauthorized()
        val vehicle = vehicle(user, plate) ?: return noVehicle(plate)
        val pin = c.form["pin"].orEmpty()
        val name = c.form["name"].orEmpty()
        if (!pin.matches(Regex("\\d{4}"))) return Reply(400, informationError("invalid_pin", "The PIN has 4 digits"))
        if (name.length < 2) return Reply(400, informationError("invalid_pin", "The name needs at least 2 characters"))
        vehicle.getAsJsonObject("bbox").apply { addProperty("pin", pin); addProperty("name", name) }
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
