package com.evbeno.user

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import backend.Backend
import blackbox.Blackbox
import dashcam.Dashcam
import com.android.volley.RequestQueue
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import com.evbeno.home.ui.activity.HomeActivity
import com.evbeno.login.ui.activity.LoginActivity
import com.evbeno.splash.ui.activity.SplashActivity
import com.evbeno.user.base.Auth
import com.evbeno.user.core.App
import com.evbeno.user.ui.HelloLoadingButton
import com.evbeno.user.ui.input.HelloInput
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.net.HttpURLConnection
import java.util.UUID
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

    /** The dash-cam in the state of its data file, its Wi-Fi in range too (WifiHost), the phone's decoder and gallery for its clips. */
    fun freshDashcam(): Dashcam = dashcam.also { it.reset(); avcDecoder(); Robolectric.setupContentProvider(MediaStoreHost::class.java, MediaStore.AUTHORITY); WifiHost.inRange[it.ssid] = it.password; WifiHost.devicePorts[it.ssid] = it.port }

    /**
     * The phone's H.264 decoder (the dash-cam's clips), in Robolectric's codec list: it hands each
     * sample on as its frame, so the player's video renderer finds a decoder and plays.
     */
    private fun avcDecoder() {
        val name = "host.avc.decoder"
        val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC) })
            .setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel().apply { profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline; level = MediaCodecInfo.CodecProfileLevel.AVCLevel31 }))
            .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)).build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(caps).build())
        ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(100_000, 100_000) { input, output -> output.put(input) })
    }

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

    private fun started(): Intent? = shadowOf(App.getInstance()).nextStartedActivity

    /** Signs in through the login and the splash as a user does; returns what the splash opened. */
    fun signIn(email: String = "ana@example.com", password: String = "Secret123"): Intent? {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        idleNetwork()
        login.findViewById<View>(R.id.initLoginText).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        login.findViewById<HelloInput>(R.id.loginEmail).helloEt.setText(email)
        login.findViewById<HelloInput>(R.id.loginPassword).helloEt.setText(password)
        login.findViewById<HelloLoadingButton>(R.id.loginButton).button.performClick()
        idleNetwork()
        val splash = started() ?: return null
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        Robolectric.buildActivity(SplashActivity::class.java, splash).setup()
        idleNetwork()
        return started()
    }

    /** Signs in (signIn) and opens the home that the splash opened. */
    fun home(email: String = "ana@example.com", password: String = "Secret123"): HomeActivity {
        val next = signIn(email, password)!!
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(HomeActivity::class.java, next).setup().get().also { idleNetwork() }
    }

    /** The user signed in before: a stored session with a token the backend knows and the car's plate as the scope. */
    fun storedSession(email: String = "ana@example.com", more: Auth.() -> Unit = {}) {
        val token = UUID.randomUUID().toString()
        backend.accessTokens[token] = email
        App.getInstance().getStorage().saveUser(Auth().apply {
            accessToken = token; refreshToken = token; expiresIn = 3600; timestamp = System.currentTimeMillis()
            this.email = email; scope = "1234ABC"; more()
        })
    }

    /** Clicks the view (a loading button's own button) and lets the app's calls answer. */
    fun click(v: View) {
        (if (v is HelloLoadingButton) v.button else v).performClick()
        idleNetwork()
    }

    /** The activity the app started last, as the host would start it. */
    fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: started()!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get().also { idleNetwork() }
    }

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

/**
 * The phone's media metadata (MediaMetadataRetriever) for a file: whether it has a video track, read
 * with mp4parser (Robolectric's retriever only tells what a test gave it). Registered as a Robolectric
 * shadow in src/test/resources/robolectric.properties.
 */
@Implements(MediaMetadataRetriever::class)
class MediaMetadataHost : ShadowMediaMetadataRetriever() {
    @Implementation
    override fun setDataSource(context: Context, uri: Uri) {
        val video = runCatching { MovieCreator.build(uri.path).tracks.any { it.handler == "vide" } }.getOrDefault(false)
        if (video) addMetadata(DataSource.toDataSource(context, uri), MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes")
        super.setDataSource(context, uri)
    }
}

/**
 * The phone's media store (the gallery), for the calls the app makes: an insert with RELATIVE_PATH
 * and DISPLAY_NAME makes the file under the shared storage that holds the public folders (Movies, …),
 * the extension from MIME_TYPE when the name has none, as the phone adds it, and answers a content
 * uri; opening that uri opens the file.
 * Robolectric has no media provider; Host registers this one under MediaStore's authority.
 */
class MediaStoreHost : ContentProvider() {
    private val files = ArrayList<File>()

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val name = values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)
        val extension = values.getAsString(MediaStore.MediaColumns.MIME_TYPE)?.substringAfter('/')
        val file = File(Environment.getExternalStoragePublicDirectory(""), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/" +
            if ('.' in name || extension == null) name else "$name.$extension")
        file.parentFile!!.mkdirs()
        file.createNewFile()
        files.add(file)
        return ContentUris.withAppendedId(uri, files.size.toLong())
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files[ContentUris.parseId(uri).toInt() - 1], ParcelFileDescriptor.parseMode(mode))

    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?) = null
    override fun getType(uri: Uri) = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
}
