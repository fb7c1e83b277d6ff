package com.evbeno.user

import android.os.Looper
import backend.Backend
import blackbox.Blackbox
import dashcam.Dashcam
import com.android.volley.RequestQueue
import com.evbeno.user.core.App
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * What the Robolectric host adds around the app for the tests and the start: the backend stand-in
 * on 127.0.0.1 with the app's one backend setting pointed at it, the blackbox stand-in and the
 * Wi-Fi that joins it (WifiHost, answered while waiting), and PATCH for the JDK's
 * HttpURLConnection (Android's has it; the JDK's refuses it, so the host puts it in the place of
 * TRACE, which the app never sends).
 */
object Host {
    val backend: Backend by lazy {
        val methods = HttpURLConnection::class.java.getDeclaredField("methods").apply { isAccessible = true }.get(null) as Array<String>
        if ("PATCH" !in methods) methods[methods.indexOf("TRACE")] = "PATCH"
        Backend().start().also { System.setProperty("evbeno.backend", it.url) }
    }

    /** The car's blackbox stand-in (stubs/blackbox); the app's device port setting points at it. */
    val blackbox: Blackbox by lazy { Blackbox().start().also { System.setProperty("evbeno.device.port", "${it.port}") } }

    /** The blackbox in the state of its data file, its Wi-Fi in range (WifiHost), the phone on none yet. */
    fun freshBlackbox(): Blackbox = blackbox.also { it.reset(); WifiHost.reset(); WifiHost.inRange[it.ssid] = it.password; WifiHost.devicePorts[it.ssid] = it.port }

    /** The car's dash-cam stand-in (stubs/dashcam), reached at the gateway of its Wi-Fi. */
    val dashcam: Dashcam by lazy { Dashcam().start() }

    /** The dash-cam in the state of its data file, its Wi-Fi in range too (WifiHost). */
    fun freshDashcam(): Dashcam = dashcam.also { it.reset(); WifiHost.inRange[it.ssid] = it.password; WifiHost.devicePorts[it.ssid] = it.port }

    /**
     * The system's part of the app's downloads (DownloadManager): each one not ended yet is fetched
     * into its destination, marked successful and announced (ACTION_DOWNLOAD_COMPLETE); returns their ids.
     */
    fun completeDownloads(): List<Long> {
        val app = App.getInstance()
        val manager = shadowOf(app.getSystemService(android.content.Context.DOWNLOAD_SERVICE) as android.app.DownloadManager)
        val done = ArrayList<Long>()
        var id = 0L
        var seen = 0
        while (seen < manager.requestCount && id < 1000) {
            val request = manager.getRequest(id++)?.let { shadowOf(it) } ?: continue
            seen++
            if (request.status == android.app.DownloadManager.STATUS_SUCCESSFUL || request.status == android.app.DownloadManager.STATUS_FAILED) continue
            val bytes = java.net.URL(request.uri.toString()).readBytes()
            java.io.File(request.destination.path!!).apply { parentFile!!.mkdirs() }.writeBytes(bytes)
            request.totalSize = bytes.size.toLong()
            request.bytesSoFar = bytes.size.toLong()
            request.status = android.app.DownloadManager.STATUS_SUCCESSFUL
            app.sendBroadcast(android.content.Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, request.id))
            done.add(request.id)
        }
        return done
    }

    /** The backend in the state of its data file. */
    fun fresh(): Backend = backend.also { it.reset() }

    /** The requests in flight, per queue: a queue of an earlier test's app never counts against this one. */
    private val inFlight = WeakHashMap<RequestQueue, AtomicInteger>()

    /** Runs the main looper until the app's requests are answered and delivered (or the timeout). */
    fun idleNetwork(timeoutMs: Long = 10000): Boolean {
        val queue = App.getInstance().getRequestQueue()
        val count = inFlight.getOrPut(queue) {
            AtomicInteger().also { count ->
                queue.addRequestEventListener { _, event ->
                    when (event) {
                        RequestQueue.RequestEvent.REQUEST_QUEUED -> count.incrementAndGet()
                        RequestQueue.RequestEvent.REQUEST_FINISHED -> count.decrementAndGet()
                    }
                }
            }
        }
        val answered = waitFor(timeoutMs) { count.get() == 0 }
        // what the answers start on other threads (coroutines, postValue) comes back to the main looper
        val quiet = System.currentTimeMillis() + 1000
        while (System.currentTimeMillis() < quiet) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        return answered && count.get() == 0
    }

    /** Runs the main looper until the condition holds: the answers of the backend arrive on it. */
    fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            WifiHost.answer()
            if (condition()) return true
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return condition()
    }
}
