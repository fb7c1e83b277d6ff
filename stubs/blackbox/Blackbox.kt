/*
 * Stand-in for the car's blackbox (a device; none can be had here): it is reached over its own Wi-Fi
 * (the host's Wi-Fi stand-in joins its network by the ssid and password that data/blackbox.json gives,
 * with this machine as the gateway) on a TCP port, and speaks what app/io sends it:
 *   1. one JSON line, the update request {"key", "fileName", "totalSize", "plate", "userId", "replace"};
 *      it answers one JSON line: {"status":"OK"} when the key is its own, the plate is given, the size
 *      is above 0 and the file is new or "replace" is true; else {"status":"ERROR","message":…};
 *   2. after an OK, exactly totalSize bytes, the file; it keeps it (by name, with the plate and user)
 *      and answers {"status":"OK","fileName":…,"received":…}, or nothing if the stream ends early.
 * Its QR sticker (what the app scans) is data/blackbox.json's iccid, imei, password, publicCode and ssid
 * as JSON; qrPng() draws it with ZXing. Its state is loaded from the data file and changed by the calls;
 * `java … blackbox.Blackbox [port]` runs it alone.
 */
package blackbox

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import device.Device
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.ServerSocket
import java.net.Socket

class Blackbox(private val dataFile: File = File("stubs/blackbox/data/blackbox.json")) {

    /** A file the blackbox has received, and the request it came with. */
    class Received(val name: String, val plate: String, val userId: String, val bytes: ByteArray)

    var state: JsonObject = load()
        private set
    val files = LinkedHashMap<String, Received>()
    private var server: ServerSocket? = null

    /** Answers nothing at all (as when it is switched off) while false. */
    @Volatile var answering = true

    val ssid: String get() = state["ssid"].asString
    val password: String get() = state["password"].asString
    val port: Int get() = server!!.localPort

    private fun load(): JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject

    /** Back to the state of the data file, holding no file. */
    fun reset() = synchronized(this) { state = load(); files.clear(); answering = true }

    /** What its QR sticker says. */
    fun qr(): String = JsonObject().apply {
        listOf("iccid", "imei", "password", "publicCode", "ssid").forEach { addProperty(it, state[it].asString) }
    }.toString()

    /** Draws the QR sticker into a PNG file. */
    fun qrPng(file: File, text: String = qr()): File = Device.qrPng(file, text)

    fun start(port: Int = 0): Blackbox {
        server = Device.listen(port, "blackbox") { serve(it) }
        return this
    }

    fun stop() { server?.close() }

    private fun serve(client: Socket) {
        val input = BufferedInputStream(client.getInputStream())
        val output = client.getOutputStream()
        while (true) {
            val line = readLine(input) ?: return
            if (!answering) return
            val request = try { JsonParser.parseString(line).asJsonObject } catch (e: Exception) { null }
            val refusal = request?.let { refusal(it) } ?: "not a JSON update request"
            if (refusal.isNotEmpty()) {
                output.write((reply("ERROR", "message" to refusal) + "\n").toByteArray()); output.flush()
                continue
            }
            output.write((reply("OK") + "\n").toByteArray()); output.flush()
            val name = request!!["fileName"].asString
            val size = request["totalSize"].asLong.toInt()
            val bytes = ByteArray(size)
            var read = 0
            while (read < size) {
                val n = input.read(bytes, read, size - read)
                if (n < 0) return
                read += n
            }
            synchronized(this) {
                files[name] = Received(name, request["plate"].asString, request["userId"]?.asString.orEmpty(), bytes)
            }
            output.write((reply("OK", "fileName" to name, "received" to size) + "\n").toByteArray()); output.flush()
        }
    }

    /** Why it will not take the update, or "" when it will. */
    private fun refusal(request: JsonObject): String {
        val name = request["fileName"]?.asString.orEmpty()
        return when {
            request["key"]?.asString != state["key"].asString -> "unknown key"
            request["plate"]?.asString.isNullOrBlank() -> "no plate"
            name.isBlank() -> "no file name"
            (request["totalSize"]?.asLong ?: 0) <= 0 -> "empty file"
            synchronized(this) { name in files } && request["replace"]?.asBoolean != true -> "file already installed"
            else -> ""
        }
    }

    private fun reply(status: String, vararg fields: Pair<String, Any>) = JsonObject().apply {
        addProperty("status", status)
        fields.forEach { (k, v) -> if (v is Number) addProperty(k, v) else addProperty(k, v.toString()) }
    }.toString()

    private fun readLine(input: BufferedInputStream): String? {
        val line = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0) return if (line.size() > 0) line.toString("UTF-8") else null
            if (b == '\n'.code) return line.toString("UTF-8").trimEnd('\r')
            line.write(b)
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val box = Blackbox().start(args.firstOrNull()?.toInt() ?: 0)
            println("blackbox stand-in on 127.0.0.1:${box.port}, QR: ${box.qr()}")
            Thread.currentThread().join()
        }
    }
}
