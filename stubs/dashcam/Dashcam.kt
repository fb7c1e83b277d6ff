/*
 * Stand-in for the car's dash-cam (a device; none can be had here): it is reached over its own Wi-Fi
 * (the host's Wi-Fi stand-in joins its network by the ssid and password of data/dashcam.json, with
 * this machine as the gateway) on a TCP port, and speaks what the app's video download sends it, one
 * JSON line per request:
 *   {"messageType":"AUTH","userId"} → {"messageType":"AUTH","authoritation":"OK"} when the user is its
 *     owner (it then serves that user), else "KO";
 *   {"messageType":"VIDEO_LIST","route_id","startTime","endTime"} → {"messageType":"VIDEO_LIST",
 *     "videoInfo":{"timestamp": its firmware's build time, "videos": the names of its clips that start
 *     within the route's window}}, or {"messageType":"VIDEO_LIST","error":…} before an AUTH;
 *   {"messageType":"GET_VIDEOS","fileList":[name]} → the clip's bytes (data/videos/<name>.mp4), then it
 *     closes the connection (the app reads to the end of the stream); nothing for an unknown clip.
 * Its clips are named by their start time (ms). Its QR sticker is its Wi-Fi as a Wi-Fi QR code
 * (WIFI:T:WPA;S:…;P:…;;), drawn by qrPng() with ZXing. Its state is loaded from the data file and
 * changed by the calls; `java … dashcam.Dashcam [port]` runs it alone.
 */
package dashcam

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import device.Device
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.ServerSocket
import java.net.Socket

class Dashcam(private val dataDir: File = File("stubs/dashcam/data")) {

    var state: JsonObject = load()
        private set

    /** The user it serves after a good AUTH, or null. */
    @Volatile var servedUser: String? = null
        private set

    /** The clips it has sent, in order. */
    val sent: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())
    private var server: ServerSocket? = null

    val ssid: String get() = state["ssid"].asString
    val password: String get() = state["password"].asString
    val port: Int get() = server!!.localPort

    private fun load(): JsonObject = JsonParser.parseString(File(dataDir, "dashcam.json").readText()).asJsonObject

    /** Back to the state of the data file, serving nobody and having sent nothing. */
    fun reset() = synchronized(this) { state = load(); servedUser = null; sent.clear() }

    /** What its QR sticker says: its Wi-Fi. */
    fun qr(): String = "WIFI:T:WPA;S:$ssid;P:$password;;"

    /** Draws a QR code (by default its sticker) into a PNG file. */
    fun qrPng(file: File, text: String = qr()): File = Device.qrPng(file, text)

    fun start(port: Int = 0): Dashcam {
        server = Device.listen(port, "dashcam") { serve(it) }
        return this
    }

    fun stop() { server?.close() }

    private fun serve(client: Socket) {
        val input = BufferedReader(InputStreamReader(client.getInputStream(), Charsets.UTF_8))
        val output = client.getOutputStream()
        while (true) {
            val line = input.readLine() ?: return
            val request = try { JsonParser.parseString(line).asJsonObject } catch (e: Exception) { continue }
            when (request["messageType"]?.asString) {
                "AUTH" -> {
                    val ok = request["userId"]?.asString == state["owner"].asString
                    servedUser = if (ok) request["userId"].asString else null
                    output.write((reply("AUTH") { addProperty("authoritation", if (ok) "OK" else "KO") } + "\n").toByteArray())
                }
                "VIDEO_LIST" -> output.write((videoList(request) + "\n").toByteArray())
                "GET_VIDEOS" -> {
                    if (servedUser == null) return
                    val names = request["fileList"]?.asJsonArray?.map { it.asString }.orEmpty()
                    for (name in names) {
                        val file = File(dataDir, "videos/$name.mp4")
                        if (name !in clips() || !file.isFile) continue
                        output.write(file.readBytes())
                        sent.add(name)
                    }
                    output.flush()
                    return
                }
            }
            output.flush()
        }
    }

    private fun clips(): List<String> = state["videos"].asJsonArray.map { it.asString }

    private fun videoList(request: JsonObject): String = reply("VIDEO_LIST") {
        if (servedUser == null) { addProperty("error", "not authorized"); return@reply }
        val start = request["startTime"]?.asLong ?: Long.MIN_VALUE
        val end = request["endTime"]?.asLong ?: Long.MAX_VALUE
        add("videoInfo", JsonObject().apply {
            addProperty("timestamp", state["firmware"].asLong)
            add("videos", JsonArray().apply { clips().filter { it.toLong() in start..end }.forEach { add(it) } })
        })
    }

    private fun reply(type: String, fill: JsonObject.() -> Unit) =
        JsonObject().apply { addProperty("messageType", type); fill() }.toString()

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val cam = Dashcam().start(args.firstOrNull()?.toInt() ?: 0)
            println("dash-cam stand-in on 127.0.0.1:${cam.port}, Wi-Fi ${cam.ssid}, QR: ${cam.qr()}")
            Thread.currentThread().join()
        }
    }
}
