/*
 * Stand-in for the insurer's backend (its servers can't be had here): a small HTTP server on the
 * JDK's own com.sun.net.httpserver with just the endpoints that the app's jobs call. Its state
 * (users and passwords, tokens, recovery links, app versions, contacts, each user's customer
 * record with its vehicles and payment cards, their locations, hidden mode and notifications, and its policies with
 * their documentation, the workshops with their provinces, cities and appointment requests, the
 * legal terms' pages, the share-and-win campaign with each customer's links and invited friends, ...)
 * their documentation, the workshops with their provinces, cities and appointment requests, each
 * vehicle's geofences and the active one, ...)
 * record with its vehicles, their locations, hidden mode, notifications and trips with their snapshots, and its policies with
 * their documentation, the workshops with their provinces, cities and appointment requests, ...)
 * is loaded from data/state.json and changed by the calls; every answer
 * is read from that state. The app reaches it through the one setting
 * ServerConfig reads: every host of the app becomes the first path segment of a URL of this server.
 */
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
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
               val headers: Map<String, String>, val form: Map<String, String>, val body: String = "",
               val bytes: ByteArray = ByteArray(0)) {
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

    /** Back to the state of the data file: no tokens, no e-mails sent, no files uploaded. */
    @Synchronized
    fun reset() {
        state = load()
        accessTokens.clear(); refreshTokens.clear(); workshopTokens.clear(); recoveryTokens.clear(); outbox.clear()
        uploads.clear()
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
        val received = exchange.requestBody.readBytes()
        val raw = received.toString(Charsets.UTF_8)
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val form = if (headers["content-type"]?.startsWith("application/x-www-form-urlencoded") == true) decode(raw) else emptyMap()
        val call = Call(exchange.requestMethod, uri.rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") },
            decode(uri.rawQuery ?: ""), headers, form, raw, received)
        val reply = synchronized(this) {
            try { route(call) } catch (e: Exception) { Reply(500, error("server_error", e.toString())) }
        }
        val bytes = reply.bytes ?: gson.toJson(reply.body).toByteArray()
        exchange.responseHeaders.add("Content-Type", reply.headers["Content-Type"] ?: if (reply.bytes != null) "image/png" else "application/json; charset=utf-8")
        reply.headers.filterKeys { it != "Content-Type" }.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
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
            // routes
            c.method == "GET" && p.size == 5 && p.take(3) == listOf("stats.example", "api", "routes") && p[4] == "first" -> firstRouteDate(c, p[3])
            c.method == "GET" && p.size == 5 && p.take(3) == listOf("stats.example", "api", "routes") && p[4] == "days" -> routeDays(c, p[3])
            c.method == "GET" && p.size == 4 && p.take(3) == listOf("stats.example", "api", "routes") -> routesBetween(c, p[3])
            c.method == "GET" && p.size == 6 && p.take(3) == listOf("stats.example", "api", "routes") && p[5] == "snapshots" -> routeSnapshots(c, p[3], p[4])
            // selflink
            c.method == "POST" && p == listOf("setup.example", "api", "selflink", "finish") -> finishSelfLink(c)
            c.method == "GET" && p.size == 5 && p.take(3) == listOf("setup.example", "api", "selflink") && p[4] == "zip" -> zipLink(c, p[3])
            c.method == "GET" && p.size == 3 && p.take(2) == listOf("setup.example", "files") -> hacFile(p[2])
            // documentation
            c.method == "POST" && p == listOf("backend.example", "api", "policies", "documentation", "upload") -> uploadDocuments(c)
            c.method == "GET" && p.size == 4 && p.take(2) == listOf("backend.example", "docs") -> uploaded(p[2], p[3])
            // statistics
            c.method == "GET" && p.size == 6 && p.take(3) == listOf("stats.example", "api", "metrics") -> metrics(c, p[3], p[4], p[5])
            c.method == "GET" && p.size == 4 && p.take(3) == listOf("stats.example", "api", "scoring") -> scoring(c, p[3])
            // policy
            c.method == "GET" && p.size == 4 && p.take(3) == listOf("backend.example", "api", "policies") -> policyDetail(c, p[3])
            c.method == "GET" && p.size == 4 && p.take(3) == listOf("backend.example", "api", "receipts") -> receipts(c, p[3])
            c.method == "GET" && p.size == 2 && p[0] == "files.example" -> file(p[1])
            c.method == "POST" && p.size == 5 && p.take(4) == listOf("backend.example", "api", "policies", "sign") -> sign(c, p[4])
            // settings
            c.method == "GET" && p == listOf("backend.example", "api", "users", "preferences") -> preferences(c)
            c.method == "PATCH" && p.size == 6 && p.take(4) == listOf("backend.example", "api", "users", "preferences") -> patchPreference(c, p[4], p[5])
            c.method == "PUT" && p.size == 5 && p.take(3) == listOf("stats.example", "api", "hiddenmode") -> setHiddenMode(c, p[3], p[4])
            c.method == "GET" && p.size == 6 && p.take(3) == listOf("backend.example", "api", "users") && p.drop(4) == listOf("bbox", "nick") -> bboxNick(c, p[3])
            c.method == "PATCH" && p.size == 6 && p.take(3) == listOf("backend.example", "api", "users") && p.drop(4) == listOf("bbox", "pin") -> changePin(c, p[3])
            // inbox
            c.method == "PATCH" && p.size == 5 && p.take(4) == listOf("stats.example", "api", "notifications", "readAll") -> readAllNotifications(c, p[4])
            c.method == "GET" && p.size == 4 && p.take(3) == listOf("backend.example", "api", "terms") -> terms(p[3])
            c.method == "GET" && p.size == 3 && p.take(2) == listOf("backend.example", "terms") -> termsPage(p[2])
            c.method == "GET" && p == listOf("backend.example", "api", "campaigns", "prizes") -> campaignPrizes(c)
            c.method == "GET" && p.size == 6 && p.take(5) == listOf("backend.example", "api", "campaigns", "prizes", "count") -> invitedFriends(c, p[5])
            c.method == "GET" && p.size == 6 && p.take(4) == listOf("backend.example", "api", "campaigns", "link") -> campaignLink(c, p[4], p[5])
            // geofencing
            p.size >= 4 && p.take(3) == listOf("stats.example", "api", "geofencing") -> geofencing(c, p.drop(3))
            // services
            c.method == "POST" && p.size == 7 && p.take(4) == listOf("backend.example", "api", "users", "location") -> userLocation(c, p[4], p[5], p[6])
            // payments
            p.size >= 4 && p.take(4) == listOf("backend.example", "api", "users", "creditCards") -> creditCards(c, p.drop(4))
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

    /** The insurer's contacts in the language asked for (ES when it has none in that language). */
    private fun contacts(c: Call): Reply {
        caller(c) ?: return unauthorized()
        val byLanguage = state.getAsJsonObject("contacts")
        return Reply(200, response(byLanguage[c.query["language"]?.uppercase()] ?: byLanguage["ES"]))
    }

    /** The signed-in user's policies, without their documentation (asked for on its own). */
    private fun policies(c: Call): Reply {
        val user = caller(c) ?: return unauthorized()
        val list = JsonArray()
        policyList(user).forEach { p -> list.add(p.deepCopy().apply { remove("documentation"); remove("detail"); remove("receipts") }) }
        return Reply(200, response(list))
    }

    /** The documentation of one of the signed-in user's policies, by its yearly id; a seeded document's file comes as its address. */
    private fun documentation(c: Call, policyYearlyId: String): Reply {
        val user = caller(c) ?: return unauthorized()
        val policy = policyList(user).firstOrNull { it["policyYearlyId"].asString == policyYearlyId }
            ?: return Reply(404, error("not_found", "No policy $policyYearlyId for this user"))
        val documentation = policy.getAsJsonObject("documentation").deepCopy()
        documentation.getAsJsonArray("docs").forEach { d ->
            d.asJsonObject.apply { if (has("file")) addProperty("url", url + "files.example/" + remove("file").asString) }
        }
        return Reply(200, response(documentation))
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

    // ---- routes

    /** A vehicle's trips (with their snapshots), oldest first. */
    private fun routesOf(vehicle: JsonObject): List<JsonObject> =
        (vehicle.getAsJsonArray("routes") ?: JsonArray()).map { it.asJsonObject }.sortedBy { it["startTime"].asLong }

    /** The trips that start between the query's from and to (milliseconds, both included). */
    private fun routesIn(c: Call, vehicle: JsonObject): List<JsonObject> {
        val from = c.query["from"]?.toLongOrNull() ?: Long.MIN_VALUE
        val to = c.query["to"]?.toLongOrNull() ?: Long.MAX_VALUE
        return routesOf(vehicle).filter { it["startTime"].asLong in from..to }
    }

    /** The day of a moment as y-M-d, in this machine's time zone (the app's, where the stand-in runs). */
    private fun day(millis: Long) = java.text.SimpleDateFormat("yyyy-M-d").format(java.util.Date(millis))

    /** The date of the vehicle's first trip (yyyy-MM-dd); 404 while it has none. */
    private fun firstRouteDate(c: Call, plate: String): Reply {
        val user = caller(c) ?: return unauthorized()
        val vehicle = vehicle(user, plate) ?: return noVehicle(plate)
        val first = routesOf(vehicle).firstOrNull() ?: return Reply(404, error("not_found", "No trips for $plate"))
        val date = java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date(first["startTime"].asLong))
        return Reply(200, response(JsonObject().apply { addProperty("date", date) }))
    }

    /** The days with trips between from and to, each once. */
    private fun routeDays(c: Call, plate: String): Reply {
        val user = caller(c) ?: return unauthorized()
        val vehicle = vehicle(user, plate) ?: return noVehicle(plate)
        val days = JsonArray()
        routesIn(c, vehicle).map { day(it["startTime"].asLong) }.distinct().forEach { days.add(it) }
        return Reply(200, response(days))
    }

    /** The trips between from and to, without their snapshots; each links to its snapshots (pagination.self). */
    private fun routesBetween(c: Call, plate: String): Reply {
        val user = caller(c) ?: return unauthorized()
        val vehicle = vehicle(user, plate) ?: return noVehicle(plate)
        val list = JsonArray()
        routesIn(c, vehicle).forEach { route ->
            list.add(route.deepCopy().apply {
                remove("snapshots")
                add("pagination", JsonObject().apply {
                    addProperty("self", "https://stats.example/api/routes/$plate/${route["startTime"].asLong}/snapshots")
                })
            })
        }
        return Reply(200, response(list))
    }

    /** The snapshots (positions with their time, speed and events) of the trip that starts at startTime. */
    private fun routeSnapshots(c: Call, plate: String, startTime: String): Reply {
        val user = caller(c) ?: return unauthorized()
        val vehicle = vehicle(user, plate) ?: return noVehicle(plate)
        val route = routesOf(vehicle).firstOrNull { it["startTime"].asString == startTime }
            ?: return Reply(404, error("not_found", "No trip $startTime for $plate"))
        return Reply(200, response(route["snapshots"] ?: JsonArray()))
    }

    // ---- selflink

    /** The blackbox shipped for one of the user's vehicles, by its imei (and the vehicle). */
    private fun shippedBlackbox(user: JsonObject, imei: String): Pair<JsonObject, JsonObject>? =
        vehicles(user).firstNotNullOfOrNull { v -> v.getAsJsonObject("blackbox")?.takeIf { it["imei"].asString == imei }?.let { v to it } }

    /**
     * Links a blackbox to the vehicle of the plate: true when it is the one shipped for that vehicle
     * (imei and iccid), which is then linked and the vehicle's blackbox ready; false for any other.
     */
    private fun finishSelfLink(c: Call): Reply {
        val user = caller(c) ?: return unauthorized()
        val body = JsonParser.parseString(c.body).asJsonObject
        val vehicle = vehicle(user, body["plateNumber"]?.asString.orEmpty()) ?: return Reply(200, response(JsonPrimitive(false)))
        val blackbox = vehicle.getAsJsonObject("blackbox")
        val matches = blackbox != null && blackbox["imei"].asString == body["imei"]?.asString && blackbox["iccid"].asString == body["iccid"]?.asString
        if (matches) {
            blackbox.addProperty("linked", true)
            vehicle.addProperty("isBlackboxReady", true)
        }
        return Reply(200, response(JsonPrimitive(matches)))
    }

    /** Where the file of one of the user's blackboxes is. */
    private fun zipLink(c: Call, imei: String): Reply {
        val user = caller(c) ?: return unauthorized()
        shippedBlackbox(user, imei) ?: return Reply(404, error("not_found", "No blackbox $imei for this user"))
        return Reply(200, response(JsonObject().apply { addProperty("downloadUrl", "${url}setup.example/files/hac_$imei.zip") }))
    }

    /** The file of a blackbox: a zip with its settings (imei, iccid and the vehicle's plate) in hac.json. */
    private fun hacFile(name: String): Reply {
        val imei = name.removePrefix("hac_").removeSuffix(".zip")
        val (vehicle, blackbox) = state.getAsJsonArray("users").map { it.asJsonObject }
            .firstNotNullOfOrNull { shippedBlackbox(it, imei) } ?: return Reply(404, error("not_found", name))
        val settings = JsonObject().apply {
            addProperty("imei", imei)
            addProperty("iccid", blackbox["iccid"].asString)
            addProperty("plate", vehicle["plateNumber"].asString)
        }
        val zip = java.io.ByteArrayOutputStream()
        java.util.zip.ZipOutputStream(zip).use {
            it.putNextEntry(java.util.zip.ZipEntry("hac.json"))
            it.write(gson.toJson(settings).toByteArray())
            it.closeEntry()
        }
        return Reply(200, JsonPrimitive(""), bytes = zip.toByteArray())
    }

    // ---- documentation

    /** The files sent for the policies' documents: policy id to file name to its bytes, as they came. */
    val uploads = HashMap<String, HashMap<String, ByteArray>>()

    /** One part of a multipart form: its field name, its file name when it is a file, its bytes. */
    class Part(val name: String, val filename: String?, val bytes: ByteArray) {
        val text: String get() = bytes.toString(Charsets.UTF_8)
    }

    /** The parts of a multipart/form-data body. */
    private fun multipart(c: Call): List<Part> {
        val boundary = c.headers["content-type"]?.substringAfter("boundary=", "")?.trim('"').orEmpty()
        if (boundary.isEmpty()) return emptyList()
        // ISO-8859-1 maps each byte to one char and back, so the files keep their bytes
        return String(c.bytes, Charsets.ISO_8859_1).split("--$boundary").mapNotNull { chunk ->
            val head = chunk.substringBefore("\r\n\r\n", "")
            val disposition = head.lines().firstOrNull { it.startsWith("Content-Disposition", true) } ?: return@mapNotNull null
            val name = Regex("(?<![a-z])name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: return@mapNotNull null
            val filename = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
            Part(name, filename, chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }
    }

    /**
     * The upload of a policy's documents (multipart: policyId, a filesaction per file, an
     * originalextensions per replaced document, and the files, each named after its document): each
     * file is kept, its document goes to review ("1") with the file's extension and address and is no
     * longer missing; the documentation is complete once no required document is missing.
     */
    private fun uploadDocuments(c: Call): Reply {
        val user = caller(c) ?: return unauthorized()
        val parts = multipart(c)
        val policyId = parts.firstOrNull { it.name == "policyId" }?.text
            ?: return Reply(400, error("invalid_request", "policyId is required"))
        val policy = policyList(user).firstOrNull { it["policyId"].asString == policyId }
            ?: return Reply(404, error("not_found", "No policy $policyId for this user"))
        val files = parts.filter { it.name == "files" && !it.filename.isNullOrEmpty() }
        if (files.isEmpty()) return Reply(400, error("invalid_request", "no files"))
        val documentation = policy.getAsJsonObject("documentation")
        val docs = documentation.getAsJsonArray("docs")
        val info = documentation.getAsJsonObject("infoDocs")
        val missing = info.getAsJsonArray("missingRequiredDocuments")
        val sent = JsonArray()
        files.forEach { file ->
            val name = file.filename!!.substringBeforeLast('.')
            val ext = file.filename.substringAfterLast('.', "")
            uploads.getOrPut(policyId) { HashMap() }[file.filename] = file.bytes
            val doc = docs.map { it.asJsonObject }.firstOrNull { it["name"].asString == name }
                ?: JsonObject().also { docs.add(it); it.addProperty("name", name) }
            doc.addProperty("ext", ext)
            doc.remove("file")
            doc.addProperty("url", url + "backend.example/docs/$policyId/${file.filename}")
            doc.addProperty("status", "1")
            missing.remove(JsonPrimitive(name))
            sent.add(name)
        }
        info.addProperty("docCompleted", missing.size() == 0)
        return Reply(200, response(sent))
    }

    /** A file sent for a policy's document, as it came. */
    private fun uploaded(policyId: String, name: String): Reply {
        val bytes = uploads[policyId]?.get(name) ?: return Reply(404, error("not_found", name))
        return Reply(200, JsonPrimitive(""), bytes = bytes)
    }

    // ---- statistics

    /**
     * A vehicle's driving metrics, from its "metrics" block (distance in km, time in hours per day,
     * keyed by yyyy-MM-dd). MONTHLY with a key yyyy-MM answers that month's days; YEARLY with a year
     * answers that year's months, and with any other key every month driven. A month's row sums its
     * days' distance and time, and its average speed is the distance over the time.
     */
    private fun metrics(c: Call, plate: String, period: String, key: String): Reply {
        val user = caller(c) ?: return unauthorized()
        val vehicle = vehicle(user, plate) ?: return noVehicle(plate)
        val days = vehicle.getAsJsonObject("metrics")?.entrySet()?.map { it.key to it.value.asJsonObject }.orEmpty().sortedBy { it.first }
        fun row(rowKey: String, distance: Double, time: Double, speed: Double) = JsonObject().apply {
            addProperty("rowKey", rowKey); addProperty("totalDistance", distance); addProperty("totalTime", time)
            addProperty("speedAverage", Math.round(speed * 10) / 10.0)
        }
        val rows = JsonArray()
        when (period) {
            "MONTHLY" -> days.filter { it.first.startsWith("$key-") }.forEach { (day, m) ->
                val distance = m["totalDistance"].asDouble
                val time = m["totalTime"].asDouble
                rows.add(row(day, distance, time, if (time > 0) distance / time else 0.0))
            }
            "YEARLY" -> days.filter { key.toIntOrNull() == null || it.first.startsWith("$key-") }
                .groupBy { it.first.substring(0, 7) }.forEach { (month, list) ->
                    val distance = list.sumOf { it.second["totalDistance"].asDouble }
                    val time = list.sumOf { it.second["totalTime"].asDouble }
                    rows.add(row(month, distance, time, if (time > 0) distance / time else 0.0))
                }
            else -> return Reply(400, error("bad_period", period))
        }
        return Reply(200, response(rows))
    }

    /** A vehicle's driving score (its "scoring" block); a vehicle without one answers 404 with the errors list the app reads. */
    private fun scoring(c: Call, plate: String): Reply {
        val user = caller(c) ?: return unauthorized()
        val score = vehicle(user, plate)?.getAsJsonObject("scoring")
            ?: return Reply(404, JsonObject().apply {
                add("errors", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("status", 404); addProperty("message", "not_found")
                        addProperty("description", "No driving score for $plate")
                    })
                })
            })
        return Reply(200, response(score))
    }

    // ---- policy

    /** The detail of one of the signed-in user's policies (by its id): its card's data, covers, documents and people. */
    private fun policyDetail(c: Call, policyId: String): Reply {
        val user = caller(c) ?: return unauthorized()
        val policy = policyList(user).firstOrNull { it["policyId"].asString == policyId }
            ?: return Reply(404, error("not_found", "No policy $policyId for this user"))
        val detail = policy.getAsJsonObject("detail").deepCopy()
        detail.getAsJsonArray("documents").forEach { d ->
            d.asJsonObject.apply { addProperty("url", url + "files.example/" + remove("file").asString) }
        }
        detail.addProperty("policyYearlyId", policy["policyYearlyId"].asInt)
        detail.addProperty("policyNumber", policy["actualPolicyId"].asString)
        detail.addProperty("brandAndModel", policy["vehicle"].asString)
        detail.addProperty("product", policy["product"].asString)
        // the amount of the latest paid receipt
        policy.getAsJsonObject("receipts").getAsJsonArray("Payments").map { it.asJsonObject }
            .firstOrNull { it["isPayed"].asBoolean }
            ?.let { detail.addProperty("lastReceiptPaidAmount", String.format(java.util.Locale.US, "%.2f €", it["amount"].asDouble)) }
        return Reply(200, response(detail))
    }

    /** The receipts of one of the signed-in user's policies, by its yearly id; a receipt's file comes as its address. */
    private fun receipts(c: Call, policyYearlyId: String): Reply {
        val user = caller(c) ?: return unauthorized()
        val policy = policyList(user).firstOrNull { it["policyYearlyId"].asString == policyYearlyId }
            ?: return Reply(404, error("not_found", "No policy $policyYearlyId for this user"))
        val receipts = policy.getAsJsonObject("receipts").deepCopy()
        receipts.getAsJsonArray("Payments").forEach { r ->
            r.asJsonObject.apply { if (has("receipt")) addProperty("receipt", url + "files.example/" + get("receipt").asString) }
        }
        return Reply(200, response(receipts))
    }

    /** A document's or receipt's file (data/files). */
    private fun file(name: String): Reply {
        val f = File(dataFile.parentFile, "files/$name")
        if (!f.isFile) return Reply(404, error("not_found", name))
        val type = when (f.extension) { "pdf" -> "application/pdf"; "png" -> "image/png"; else -> "application/octet-stream" }
        return Reply(200, JsonPrimitive(""), mapOf("Content-Type" to type), f.readBytes())
    }

    /**
     * The customer's signature (a PNG data URI) of the policy that awaits it (status 2, not signed, held by the
     * customer): it is kept with the policy, which becomes signed and confirmed (status 1).
     */
    private fun sign(c: Call, customerId: String): Reply {
        val user = caller(c) ?: return unauthorized()
        if (user.getAsJsonObject("customer")["id"].asString != customerId || c.form["customerId"] != customerId)
            return Reply(403, error("forbidden", "Customer $customerId is not the signed-in user"))
        val image = c.form["imgBase64"].orEmpty()
        if (!image.startsWith("data:image/png;base64,") || image.length <= "data:image/png;base64,".length)
            return Reply(400, error("invalid_signature", "No signature image"))
        val policy = policyList(user).firstOrNull {
            it["policyStatusId"].asInt == 2 && !it["isSigned"].asBoolean && it["insuranceHolderEmail"].asString == user["email"].asString
        } ?: return Reply(409, error("nothing_to_sign", "No policy awaits this customer's signature"))
        policy.addProperty("signature", image)
        policy.addProperty("isSigned", true)
        policy.addProperty("policyStatusId", 1)
        return Reply(200, response(JsonPrimitive(true)))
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

    // ---- inbox

    /** Marks every notification of one of the caller's vehicles read. */
    private fun readAllNotifications(c: Call, plate: String): Reply {
        val user = caller(c) ?: return unauthorized()
        val vehicle = vehicle(user, plate) ?: return noVehicle(plate)
        vehicle.getAsJsonArray("notifications").forEach { it.asJsonObject.addProperty("read", true) }
        return Reply(200, JsonObject())
    }

    /** The address of the legal terms page in a language (the first one the state has otherwise). */
    private fun terms(language: String): Reply {
        val pages = state.getAsJsonObject("terms")
        val lang = language.lowercase().takeIf { pages.has(it) } ?: pages.keySet().first()
        return Reply(200, response(JsonObject().apply { addProperty("html", "${url}backend.example/terms/$lang") }))
    }

    /** The legal terms page itself, in a language. */
    private fun termsPage(language: String): Reply {
        val html = state.getAsJsonObject("terms")[language]?.asString ?: return Reply(404, error("not_found", "No terms in $language"))
        return Reply(200, JsonPrimitive(""), mapOf("Content-Type" to "text/html; charset=utf-8"), html.toByteArray())
    }

    /** The share-and-win campaign's prizes. */
    private fun campaignPrizes(c: Call): Reply {
        caller(c) ?: return unauthorized()
        return Reply(200, response(state.getAsJsonObject("campaign")["prizes"]))
    }

    /** The caller's own customer record when the id is its own. */
    private fun customerOf(c: Call, customerId: String): JsonObject? =
        caller(c)?.getAsJsonObject("customer")?.takeIf { it["id"].asString == customerId }

    /** How many friends joined with the customer's links. */
    private fun invitedFriends(c: Call, customerId: String): Reply {
        val customer = customerOf(c, customerId) ?: return Reply(403, error("forbidden", "Not this customer"))
        return Reply(200, JsonObject().apply { addProperty("response", customer["invitedFriends"]?.asInt ?: 0) })
    }

    /** The customer's link to a prize: made (a new code) the first time it is asked for, then the same one. */
    private fun campaignLink(c: Call, customerId: String, prizeId: String): Reply {
        val customer = customerOf(c, customerId) ?: return Reply(403, error("forbidden", "Not this customer"))
        val campaign = state.getAsJsonObject("campaign")
        val prize = campaign.getAsJsonArray("prizes").map { it.asJsonObject }.firstOrNull { it["id"].asString == prizeId }
            ?: return Reply(404, error("not_found", "No prize $prizeId"))
        val links = customer.getAsJsonArray("campaignLinks") ?: JsonArray().also { customer.add("campaignLinks", it) }
        val link = links.map { it.asJsonObject }.firstOrNull { it["prizeId"].asString == prizeId } ?: JsonObject().apply {
            val code = UUID.randomUUID().toString().replace("-", "").take(8).uppercase()
            addProperty("customerId", customerId)
            addProperty("prizeId", prizeId)
            addProperty("hexaCode", code)
            addProperty("link", campaign["linkBase"].asString + code)
            addProperty("phone", campaign["phone"].asString)
            add("expirationDate", prize["expirationDate"])
            links.add(this)
        }
        return Reply(200, response(link))
    }

    // ---- geofencing

    /**
     * The geofences of one of the signed-in user's vehicles (the scope is its plate): list, one by its
     * key, the active one, create (POST of a zone), edit (PUT of a zone with its ref), delete, and
     * activation (POST with ref and timelimit: a time limit in the future makes that geofence the
     * active one until then, one in the past ends it).
     */
    private fun geofencing(c: Call, p: List<String>): Reply {
        val user = caller(c) ?: return unauthorized()
        val edit = p[0] == "edit"
        val plate = if (edit) p.getOrNull(1) ?: return Reply(404, error("not_found", "No scope")) else p[0]
        val vehicle = vehicle(user, plate) ?: return noVehicle(plate)
        val zones = vehicle.getAsJsonArray("geofences") ?: JsonArray().also { vehicle.add("geofences", it) }
        fun zone(key: String) = zones.map { it.asJsonObject }.firstOrNull { it["rowKey"].asString == key }
        fun noZone(key: String) = Reply(404, error("not_found", "No geofence $key"))
        val rest = if (edit) p.drop(2) else p.drop(1)
        return when {
            edit && c.method == "PUT" && rest.isEmpty() -> {
                val body = JsonParser.parseString(c.body).asJsonObject
                val key = body["ref"]?.asString.orEmpty()
                val stored = zone(key) ?: return noZone(key)
                writeZone(stored, body.getAsJsonObject("zone") ?: return Reply(400, error("invalid_zone", "No zone")))
                Reply(200, response(stored))
            }
            c.method == "GET" && rest.isEmpty() -> Reply(200, response(zones))
            c.method == "POST" && rest.isEmpty() && c.query.containsKey("ref") -> {
                val key = c.query["ref"].orEmpty()
                zone(key) ?: return noZone(key)
                val until = c.query["timelimit"]?.toLongOrNull() ?: return Reply(400, error("invalid_timelimit", "No time limit"))
                val active = vehicle.getAsJsonObject("activeGeofence")
                if (until > System.currentTimeMillis()) {
                    vehicle.add("activeGeofence", JsonObject().apply {
                        addProperty("ref", key); addProperty("rowKey", "active_${key}_${System.currentTimeMillis()}"); addProperty("timelimit", until)
                    })
                } else if (active != null && active["ref"].asString == key) vehicle.remove("activeGeofence")
                Reply(200, response(activeGeofence(vehicle) ?: JsonNull.INSTANCE))
            }
            c.method == "POST" && rest.isEmpty() -> {
                val zone = JsonParser.parseString(c.body).asJsonObject.getAsJsonObject("zone")
                    ?: return Reply(400, error("invalid_zone", "No zone"))
                val stored = JsonObject().apply { addProperty("rowKey", UUID.randomUUID().toString()) }
                writeZone(stored, zone)
                zones.add(stored)
                Reply(200, response(stored))
            }
            c.method == "POST" && rest == listOf("active") -> Reply(200, response(activeGeofence(vehicle) ?: JsonNull.INSTANCE))
            c.method == "GET" && rest.size == 1 -> Reply(200, response(zone(rest[0]) ?: return noZone(rest[0])))
            c.method == "DELETE" && rest.size == 1 -> {
                val stored = zone(rest[0]) ?: return noZone(rest[0])
                zones.remove(stored)
                if (vehicle.getAsJsonObject("activeGeofence")?.get("ref")?.asString == rest[0]) vehicle.remove("activeGeofence")
                Reply(200, response(stored))
            }
            else -> Reply(404, error("not_found", "${c.method} geofencing/${p.joinToString("/")}"))
        }
    }

    /** The vehicle's active geofence while its time limit lasts. */
    private fun activeGeofence(vehicle: JsonObject): JsonObject? =
        vehicle.getAsJsonObject("activeGeofence")?.takeIf { it["timelimit"].asLong > System.currentTimeMillis() }

    /** A zone as the app sends it (type, name, and a circle's radius in km and centre, or a polygon's [lng, lat] points) into a stored geofence. */
    private fun writeZone(stored: JsonObject, zone: JsonObject) {
        val type = zone["type"].asString
        stored.addProperty("type", type)
        stored.addProperty("name", zone["name"].asString)
        stored.addProperty("timestamp", System.currentTimeMillis().toString())
        if (type == "circle") {
            val position = zone.getAsJsonObject("position")
            stored.addProperty("lat", position["lat"].asDouble)
            stored.addProperty("lng", position["lng"].asDouble)
            stored.addProperty("radius", zone["radius"].asInt)
            stored.remove("json")
        } else {
            val points = zone.getAsJsonArray("jsonPoints")
            stored.addProperty("json", points.toString())
            stored.addProperty("lat", points[0].asJsonArray[1].asDouble)
            stored.addProperty("lng", points[0].asJsonArray[0].asDouble)
            stored.addProperty("radius", 0)
        }
    }

    // ---- services

    /** The phone's position sent on request (a push): kept with the user's vehicle of that plate. */
    private fun userLocation(c: Call, plate: String, latitude: String, longitude: String): Reply {
        val user = caller(c) ?: return unauthorized()
        val vehicle = vehicle(user, plate) ?: return noVehicle(plate)
        vehicle.add("userLocation", JsonObject().apply { addProperty("latitude", latitude.toDouble()); addProperty("longitude", longitude.toDouble()) })
        return Reply(200, response(JsonPrimitive(true)))
    }

    companion object {
        /** Runs the stand-in on its own: java ... backend.Backend [port]. */
        @JvmStatic
        fun main(args: Array<String>) {
            val b = Backend().start(args.firstOrNull()?.toInt() ?: 8080)
            println("backend stand-in on ${b.url}")
        }
    }

    // ---- payments

    /**
     * The caller's customer's payment cards: list (GET), add (POST, body pan, expirationDate MM/YY,
     * holderName, cvv), make one the active one (PATCH PAN/active) and delete one (DELETE PAN), a card
     * named by its masked number. Each answers with the cards as they now are. Only the masked number
     * and the expiry are kept (never the code); nothing charges a card.
     */
    private fun creditCards(c: Call, rest: List<String>): Reply {
        val customer = caller(c)?.getAsJsonObject("customer") ?: return unauthorized()
        val cards = customer.getAsJsonArray("creditCards") ?: JsonArray().also { customer.add("creditCards", it) }
        fun card(pan: String) = cards.map { it.asJsonObject }.firstOrNull { it["pan"].asString == pan }
        when {
            c.method == "GET" && rest.isEmpty() -> {}
            c.method == "POST" && rest.isEmpty() -> {
                val body = JsonParser.parseString(c.body).asJsonObject
                val digits = body["pan"]?.asString.orEmpty().replace(" ", "")
                if (!digits.matches(Regex("\\d{16}"))) return Reply(400, error("invalid_pan", "The card number has 16 digits"))
                val expiry = Regex("(0[1-9]|1[0-2])/(\\d{2})").matchEntire(body["expirationDate"]?.asString.orEmpty())
                    ?: return Reply(400, error("invalid_expiration", "The expiry date is MM/YY"))
                val expirationDate = "20${expiry.groupValues[2]}/${expiry.groupValues[1]}"
                if (expired(expirationDate)) return Reply(400, error("expired_card", "The card has expired"))
                val pan = "*".repeat(12) + digits.takeLast(4)
                if (card(pan) != null) return Reply(409, error("card_exists", "The card is already saved"))
                val sourceId = (cards.maxOfOrNull { it.asJsonObject.getAsJsonObject("PaymentMethodType")["sourceId"].asLong } ?: 0) + 1
                cards.add(JsonObject().apply {
                    addProperty("pan", pan)
                    addProperty("expirationDate", expirationDate)
                    addProperty("holderName", body["holderName"]?.asString.orEmpty())
                    addProperty("origin", "app")
                    add("PaymentMethodType", JsonObject().apply {
                        addProperty("isActive", cards.size() == 0)
                        addProperty("sourceId", sourceId)
                        addProperty("sourceType", when (digits[0]) { '4' -> "visa"; '5' -> "mastercard"; else -> "card" })
                    })
                })
            }
            c.method == "PATCH" && rest.size == 2 && rest[1] == "active" -> {
                val chosen = card(rest[0]) ?: return Reply(404, error("not_found", "No card ${rest[0]}"))
                cards.forEach { it.asJsonObject.getAsJsonObject("PaymentMethodType").addProperty("isActive", it === chosen) }
            }
            c.method == "DELETE" && rest.size == 1 -> cards.remove(card(rest[0]) ?: return Reply(404, error("not_found", "No card ${rest[0]}")))
            else -> return Reply(404, error("not_found", "${c.method} creditCards/${rest.joinToString("/")}"))
        }
        // The expiry notice is worked out now: a card whose month has passed is expired.
        return Reply(200, response(JsonArray().apply {
            cards.forEach { add(it.deepCopy().asJsonObject.apply { addProperty("expirationNotify", expired(this["expirationDate"].asString)) }) }
        }))
    }

    /** Whether an expiry date (yyyy/MM) lies before this month. */
    private fun expired(expirationDate: String): Boolean =
        java.time.YearMonth.parse(expirationDate, java.time.format.DateTimeFormatter.ofPattern("yyyy/MM")).isBefore(java.time.YearMonth.now())
}
