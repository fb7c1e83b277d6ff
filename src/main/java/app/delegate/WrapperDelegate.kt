/*
 * A single class that adapts one stored target object to many callback, loader and writer
 * interfaces, with each method casting target to the type that method needs. The secondary
 * constructors choose the target and an integer kind, and kind then selects between branches in
 * createLoader, onSuccess and onFailure. Calling a method that does not match the constructor used
 * fails with a ClassCastException. The CodedOutputStream constructor registers the instance on the
 * stream, and writeGroup later writes nested messages through that same link. The companion
 * function and the cache methods build names and files under the network cache directory.
 */
package app.delegate

import base.TextJoin
import base.Threads

import util.futures.AsyncFunction
import futures.DispatchRunnable
import util.futures.FutureCallback
import futures.FutureListener
import futures.FutureUtils

import crashcore.CommonUtils
import crashcore.CrashController
import crashcore.CrashReportTask

import videosession.VideoEncoderSession

import encoder.EncoderImpl
import encoder.InputBufferImpl
import encoder.SystemTime

import preview.PreviewImplementation
import preview.StreamStateObserver
import preview.SurfaceViewImplementation
import preview.TextureViewImplementation

import loaders.DefaultOpener
import loaders.FetcherFactory
import loaders.Loader
import loaders.LoaderFactory
import loaders.MultiLoaderFactory
import loaders.ResourceLoader
import loaders.ResourceOpener
import loaders.UriModelLoader

import camera.Logger
import camera.SurfaceProvider
import camera.SurfaceRequest

import cascade.HoverRunnable
import cascade.MenuInfo

import closing.LoggingSuppressor
import closing.Suppressor

import compat.ContextExecutors

import support.ApiResponse
import support.Checks

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.util.Rational
import android.widget.TextView

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.camera.view.PreviewView
import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.datastore.preferences.protobuf.I_2
import androidx.datastore.preferences.protobuf.X_2
import androidx.datastore.preferences.protobuf.h_2
import androidx.datastore.preferences.protobuf.k0_2

import com.android.volley.VolleyError
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.persistence.FileStore

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.StringWriter
import java.lang.reflect.Method
import java.nio.Buffer
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import org.json.JSONObject

import listeners.ErrorListener
import fonts.FontCallback
import inject.Provider
import mapping.Mapper
import holder.TargetHolder
import appinfo.AppInfo
import drawables.DrawableLoader
import logging.LogTags
import charsets.Encodings
import textstyle.CollapsingText
import encoding.EncoderConfig
import encoding.JsonEncoderContext
import callbacks.DataProducer
import textview.TextViewHelper

/**
 * Holds an untyped target and a numeric tag; no method checks which constructor ran, so the caller
 * must only use the methods that match the target type it supplied.
 */
class WrapperDelegate(val target: Any, val kind: Int) :
    Provider,
    AsyncFunction,
    SuccessContinuation<Any?, Void>,
    ErrorListener,
    FutureCallback,
    FontCallback,
    SurfaceProvider,
    LoaderFactory,
    FetcherFactory,
    ResourceOpener,
    OnCompleteListener<Any?>,
    com.google.android.gms.common.internal.d_2,
    MenuItemHoverListener,
    Suppressor {

    /**
     * The map is copied into a new HashMap before being wrapped unmodifiable, so later changes to
     * e.a do not show through this instance's target.
     */
    constructor(e: com.bumptech.glide.e_2) : this(
        Collections.unmodifiableMap(HashMap(e.a)),
        21
    )

    /** Nhận tệp cấu hình JSON từ lưu trữ cục bộ */
    constructor(store: FileStore) : this(File(store.c, "com.crashlytics.settings.json"), 7)

    constructor(produceNewData: DataProducer) : this(produceNewData, 5)

    constructor() : this(Any(), 29)

    /**
     * The check on b runs before the stream's back-reference b.a is pointed at this delegate;
     * writeGroup depends on that reference to write nested messages.
     */
    constructor(b: CodedOutputStream) : this(b, 19) {
        I_2.a(b, "output")
        b.a = this
    }

    /**
     * The TextView is not stored directly; target becomes the helper wrapping it.
     */
    constructor(view: TextView) : this(TextViewHelper(view), 9)

    /**
     * Only the task is kept as target; then() later reads the crash controller from it.
     */
    constructor(task: CrashReportTask, s: String) : this(task, 3)

    companion object {
        /** Builds the cache file name; names that are too long are replaced by their MD5 hex digest. */
        @JvmStatic
        fun buildCacheFileName(urlString: String, format: FileFormat, isTemp: Boolean): String {
            var suffix = format.extension
            if (isTemp) {
                suffix = ".temp" + suffix
            }
            // \W+ removes every run of characters outside letters, digits and underscore, so two
            // URLs that differ only in punctuation map to the same name.
            var name = urlString.replace(Regex("\\W+"), "")
            // The limit shrinks by the suffix length; with a 10-character suffix, any name over
            // 232 characters is replaced.
            val maxLength = 242 - suffix.length
            if (name.length > maxLength) {
                val digest = try {
                    MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    // Without MD5 the name is cut to the limit instead, so long names sharing
                    // their first characters collide.
                    name = name.substring(0, maxLength)
                    return TextJoin.concat("lottie_cache_", name, suffix)
                }
                val bytes = digest.digest(name.toByteArray(Charset.defaultCharset()))
                val builder = StringBuilder()
                for (b in bytes) {
                    // Each signed byte is printed as two unsigned hex digits, so a 16-byte MD5
                    // digest always becomes 32 characters.
                    builder.append(String.format("%02x", b))
                }
                name = builder.toString()
            }
            return TextJoin.concat("lottie_cache_", name, suffix)
        }
    }

    override fun resourceClass(): Class<*> = Drawable::class.java

    /**
     * The target must be a Context, and it is passed as both context arguments to the drawable
     * loader.
     */
    override fun createDrawable(i: Int, w: Resources.Theme?, res: Resources): Any? {
        val context = target as Context
        return DrawableLoader.getDrawable(context, context, i, w)
    }

    override fun openData(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 0)
    }

    /**
     * Kind 15 wraps a Context target with this delegate as the opener, kind 16 wraps a Resources
     * target with the shared default opener, and every other kind wraps this delegate in a URI
     * loader.
     */
    override fun createLoader(factory: MultiLoaderFactory): Loader {
        return when (kind) {
            15 -> { ResourceLoader(target as Context, this) }
            16 -> { val opener = DefaultOpener.INSTANCE; ResourceLoader(target as Resources, opener) }
            else -> { UriModelLoader(this) }
        }
    }

    /** The CountDownLatch is released after the callback. */
    override fun onComplete(task: Task<Any?>) {
        // The latch is released whether the task succeeded, failed or was cancelled, since the
        // task is never inspected.
        val latch = target as CountDownLatch
        latch.countDown()
    }

    override fun get(): Any {
        // The target is a holder whose own target is a Context; a null result becomes the
        // NullPointerException below rather than a null return.
        return AppInfo.fromContext((target as TargetHolder).target as Context)
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    override fun onError(e: VolleyError?) {
        // Only an error carrying a response with non-null data is logged; a null error or a
        // missing response logs nothing.
        val response = e?.a
        val bytes: ByteArray? = if (response != null) response.data as ByteArray? else null
        if (bytes != null) {
            Log.e(LogTags.tagFor(this), String(bytes, Encodings.DEFAULT))
        }
    }

    override fun apply(t: Any?): ListenableFuture<*> {
        // The mapping runs right away on the calling thread, so an exception from it is thrown
        // here instead of being stored in the returned future.
        return FutureUtils.immediateFuture((target as Mapper).apply(t))
    }

    /** Remove the handler callbacks of this menu, if any. */
    override fun n(builder: MenuBuilder, impl: MenuItemImpl) {
        (target as androidx.appcompat.view.menu.b_2).f.removeCallbacksAndMessages(builder)
    }

    /**
     * Called on hover: clears pending hover work, finds the hovered menu in b.I and schedules a
     * HoverRunnable with the menu that follows it. Example: with entries for menus m0, m1, m2,
     * hovering in m1 passes m2 as next, and hovering in m2 passes null.
     */
    override fun g(builder: MenuBuilder, impl: MenuItemImpl) {
        val b = target as androidx.appcompat.view.menu.b_2
        val handler: Handler = b.f
        // A null token removes every pending callback and message on the handler, including
        // runnables queued for other menus.
        handler.removeCallbacksAndMessages(null)

        val list: ArrayList<*> = b.I
        val size = list.size
        var index = 0
        // Linear search by identity; index ends as -1 when no entry holds this exact builder.
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (builder === (list[index] as MenuInfo).menu) {
                break
            }
            index++
        }

        if (index == -1) return

        // The entry after the hovered one is passed on; it is null when the hovered menu is the
        // last entry.
        index++
        val next: MenuInfo? = if (index < list.size) list[index] as MenuInfo else null
        val hoverRunnable = HoverRunnable(this, next, impl, builder)

        val uptimeMillis: Long = SystemClock.uptimeMillis() + 200L
        // Posting with builder as the token lets n() cancel exactly this runnable if the pointer
        // leaves the menu within the 200 ms delay.
        b.f.postAtTime(hoverRunnable, builder, uptimeMillis)
    }

    /**
     * Kind 8 ignores success; otherwise t is the acquired input buffer, which is stamped with the
     * current uptime, marked end of stream and queued to its codec.
     */
    override fun onSuccess(t: Any?) {
        when (kind) {
            8 -> return
            else -> {
                val encoder = target as EncoderImpl
                // Get current System boot time
                val currentTimestampUs = SystemTime.uptimeUs()
                val buffer = t as InputBufferImpl
                // Fails fast when the buffer was already submitted or cancelled, before the
                // timestamp is changed.
                if (buffer.terminated.get()) {
                    throw IllegalStateException("The buffer is submitted or canceled.")
                }
                // Presentation times must not be negative; uptime in microseconds meets this.
                Checks.checkArgument(currentTimestampUs >= 0L)
                buffer.presentationTimeUs = currentTimestampUs
                val terminated: AtomicBoolean = buffer.terminated
                // Checked again because end of stream must not be set on a buffer that has already
                // been terminated.
                if (terminated.get()) {
                    throw IllegalStateException("The buffer is submitted or canceled.")
                }
                buffer.isEndOfStream = true
                val completer = buffer.terminationCompleter
                val byteBuffer: Buffer = buffer.byteBuffer
                // getAndSet lets only one caller queue the buffer even if another thread
                // terminated it after the checks above; the loser queues nothing but still
                // attaches the listener.
                if (!terminated.getAndSet(true)) {
                    try {
                        buffer.mediaCodec.queueInputBuffer(
                            buffer.bufferIndex,
                            byteBuffer.position(),
                            byteBuffer.limit(),
                            buffer.presentationTimeUs,
                            if (buffer.isEndOfStream) 4 else 0
                        )
                        // Completing the termination completer, with null on success or with the
                        // queueing exception, resolves terminationFuture for the listener added
                        // below.
                        completer.set(null)
                    } catch (e: IllegalStateException) {
                        completer.setException(e)
                    }
                }
                val future = FutureUtils.wrapped(buffer.terminationFuture)
                val callback = TargetHolder(this, 9)
                // The listener runs on the encoder's executor once the termination future is
                // complete.
                future.addListener(FutureListener(0, future, callback), encoder.encoderExecutor)
            }
        }
    }

    /**
     * Kind 8 treats failure as a configuration error and terminates the session; other kinds
     * report an input-buffer failure to the encoder with code 0.
     */
    override fun onFailure(e: Throwable) {
        when (kind) {
            8 -> {
                Logger.error("VideoEncoderSession", "VideoEncoder configuration failed.", e)
                (target as VideoEncoderSession).terminate()
                return
            }
            else -> (target as EncoderImpl).handleEncodeError(0, "Unable to acquire InputBuffer.", e)
        }
    }

    override fun suppress(closeable: Closeable, e: Throwable, e1: Throwable) {
        // A throwable is never attached to itself, so the call is skipped when both arguments are
        // the same object.
        if (e === e1) {
            return
        }
        // Any failure of the reflective call, of whatever type, falls back to the logging
        // suppressor with the same arguments.
        try {
            (target as Method).invoke(e, e1)
        } catch (th: Throwable) {
            LoggingSuppressor.INSTANCE.suppress(closeable, e, e1)
        }
    }

    override fun onFontRetrieved(typeface: Typeface) {
        val text = target as CollapsingText
        // Layout is recalculated only when applying the typeface reports a change.
        if (text.applyTypeface(typeface)) {
            text.recalculate(false)
        }
    }

    override fun onResult(result: Any?) {
        // Nothing to release.
    }

    override fun onResponse(response: ApiResponse) {
    }

    /**
     * The target must be an EncoderConfig; only IOException is caught, so a wrong target type
     * still throws.
     */
    fun serialize(obj: Any?): String {
        val writer = StringWriter()
        try {
            val config = target as EncoderConfig
            val context = JsonEncoderContext(
                writer,
                config.objectEncoders,
                config.valueEncoders,
                config.fallbackEncoder,
                config.ignoreNullValues
            )
            context.add(obj)
            // Closing the context completes the encoded output before the writer is flushed and
            // read back.
            context.close()
            context.writer.flush()
        } catch (e: IOException) {
            // Write errors are ignored; whatever was written is returned.
        }
        return writer.toString()
    }

    /** Đọc cache từ bộ nhớ cục bộ, trả null nếu không tồn tại. */
    fun loadCachedSettings(): JSONObject? {
        // Levels 3 and 2 are Log.DEBUG and Log.VERBOSE, so these messages are built only when
        // those levels are enabled for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var settings: JSONObject? = null
        // input stays null when the file is missing, and the finally block still receives it.
        var input: FileInputStream? = null
        try {
            val cacheFile = target as File
            if (!cacheFile.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
            } else {
                input = FileInputStream(cacheFile)
                val rawJson = CommonUtils.streamToString(input)
                settings = JSONObject(rawJson)
            }
        } catch (e: Exception) {
            // Any exception, including malformed JSON, is logged and leaves settings null, so
            // callers cannot tell a read error from a missing file.
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            CommonUtils.closeOrLog(input, "Error while closing settings cache file.")
        }
        return settings
    }

    override fun then(o: Any?): Task<Void> {
        val task: Task<Void>
        // Null settings produce an already-completed task, so the chain continues without sending
        // reports.
        if (o == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            task = Tasks.forResult(null)
        } else {
            val controller = (target as CrashReportTask).controller
            val tasks = arrayOf<Task<*>>(
                CrashController.logAppExceptionEvents(controller),
                controller.reportingCoordinator.sendReports(null, controller.backgroundWorker.executor)
            )
            // The combined task completes once both the exception-event logging and the report
            // sending are done.
            task = Tasks.whenAll(*tasks)
        }
        return task
    }

    /** Writes the stream into a temporary file in the network cache directory. */
    @Throws(IOException::class)
    fun saveStreamToCache(urlString: String,
                          inputStream: InputStream,
                          format: FileFormat): File {
        // The temp form of the name is used, with ".temp" placed before the format extension.
        val fileName = buildCacheFileName(urlString, format, true)
        val result = File(networkCacheDir, fileName)
        try {
            // If the output file cannot be opened, the outer finally still closes the input
            // stream.
            val output: OutputStream = FileOutputStream(result)
            try {
                val buffer = ByteArray(1024)
                // Copies in 1024-byte chunks until read returns -1; a zero-byte read only writes
                // nothing and the loop continues.
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            inputStream.close()
        }
        return result
    }

    /** The network cache directory, recreated as a directory when needed. */
    val networkCacheDir: File
        get() {
            // The cache root is the cache directory of the Context held by the target.
            val cacheProvider = target as kotlinx.coroutines.tasks.a_2
            val dir = File((cacheProvider.b as Context).cacheDir, "lottie_network_cache")
            // A plain file at this path is deleted so that a directory can be created in its
            // place.
            if (dir.isFile) {
                dir.delete()
            }
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }

    fun writeBool(i: Int, z: Boolean) {
        (target as CodedOutputStream).A(i, z)
    }

    /**
     * uint32 values go through a different stream method from int32, while writeEnum shares the
     * int32 method.
     */
    fun writeUInt32(i: Int, u: Int) {
        (target as CodedOutputStream).R(i, u)
    }

    fun writeInt32(i: Int, n: Int) {
        (target as CodedOutputStream).I(i, n)
    }

    fun writeUInt64(i: Int, u: Long) {
        (target as CodedOutputStream).T(i, u)
    }

    // ZigZag encoding
    fun writeSInt32(i: Int, s: Int) {
        (target as CodedOutputStream).R(i, (s shr 31) xor (s shl 1))
    }

    fun writeInt64(i: Int, n: Long) {
        (target as CodedOutputStream).T(i, n)
    }

    // ZigZag encoding
    fun writeSInt64(i: Int, s: Long) {
        (target as CodedOutputStream).T(i, (s shr 63) xor (s shl 1))
    }

    /**
     * Signed and unsigned 32-bit fixed fields share one method because only the bit pattern is
     * written; the 64-bit pair below works the same way.
     */
    fun writeFixed32(i: Int, f: Int) {
        (target as CodedOutputStream).E(i, f)
    }

    fun writeSFixed32(i: Int, f: Int) {
        (target as CodedOutputStream).E(i, f)
    }

    fun writeFixed64(i: Int, f: Long) {
        (target as CodedOutputStream).G(i, f)
    }

    fun writeSFixed64(i: Int, f: Long) {
        (target as CodedOutputStream).G(i, f)
    }

    fun writeDouble(i: Int, d: Double) {
        val b = target as CodedOutputStream
        // The double is written as its raw 64-bit pattern on the fixed64 path, so NaN bit patterns
        // are kept.
        b.G(i, java.lang.Double.doubleToRawLongBits(d))
    }

    fun writeEnum(i: Int, e: Int) {
        (target as CodedOutputStream).I(i, e)
    }

    fun writeFloat(i: Int, f: Float) {
        val b = target as CodedOutputStream
        // The float is written as its raw 32-bit pattern on the fixed32 path.
        b.E(i, java.lang.Float.floatToRawIntBits(f))
    }

    fun writeBytes(i: Int, b: h_2) {
        (target as CodedOutputStream).C(i, b)
    }

    // Tags 3 and 4 mark the start and end of the group.
    fun writeGroup(i: Int, m: Any?, k0: k0_2) {
        val message = m as X_2?
        val b = target as CodedOutputStream
        b.Q(i, 3)
        // The nested message is written through b.a, which the CodedOutputStream constructor here
        // set to this delegate.
        k0.i(message, b.a)
        b.Q(i, 4)
    }

    fun writeMessage(i: Int, m: Any?, k0: k0_2) {
        (target as CodedOutputStream).K(i, m as X_2?, k0)
    }

    override fun onSurfaceRequested(surfaceRequest: SurfaceRequest) {
        // Calls from other threads repost this request to the main executor and return, so the
        // rest always runs on the main thread.
        if (!Threads.isMainThread()) {
            ContextExecutors.getMainExecutor((target as PreviewView).context)
                .execute(DispatchRunnable(27, this, surfaceRequest))
            return
        }

        Logger.debug("PreviewView", "Surface requested by Preview.")
        val camera = surfaceRequest.camera
        (target as PreviewView).j0 = camera.cameraInfo()
        val transform = (target as PreviewView).P
        val rect: Rect = camera.cameraControl().sensorRect()
        Rational(rect.width(), rect.height())
        // The sensor rect is replaced while holding the transform's lock, so readers synchronized
        // on it never see a partial update.
        synchronized(transform) {
            transform.sensorRect = rect
        }

        surfaceRequest.setTransformationInfoListener(
            ContextExecutors.getMainExecutor((target as PreviewView).context),
            previewhooks.PreviewListener(this, camera, surfaceRequest, 10)
        )
        val previewView = target as PreviewView
        val implementation = previewView.b
        val mode = previewView.a
        // An existing SurfaceViewImplementation is reused only when PreviewView.c returns false;
        // any other implementation is always replaced, with a TextureView one when c returns true.
        if (implementation !is SurfaceViewImplementation || PreviewView.c(surfaceRequest, mode)) {
            val newImplementation: PreviewImplementation
            if (PreviewView.c(surfaceRequest, previewView.a)) {
                val textureImplementation = TextureViewImplementation(previewView, previewView.d)
                newImplementation = textureImplementation
                // A new texture implementation starts attached and with an empty next-frame
                // reference.
                textureImplementation.detachedFromView = false
                textureImplementation.nextFrameCompleter = AtomicReference()
            } else {
                newImplementation = SurfaceViewImplementation(previewView, previewView.d)
            }
            previewView.b = newImplementation
        }

        // The observer is built after any replacement above, so it refers to the implementation
        // that will handle this request.
        val observer = StreamStateObserver(
            camera.cameraInfo(),
            previewView.f,
            previewView.b
        )
        // Storing the observer replaces the one from the previous request.
        previewView.B_3.set(observer)
        camera.cameraState().addObserver(ContextExecutors.getMainExecutor(previewView.context), observer)
        previewView.b.onSurfaceRequested(surfaceRequest, previewhooks.PreviewListener(this, observer, camera, 11))
        // The preview child is added only if it is not already in the view, so repeated requests
        // do not add it twice.
        if (previewView.indexOfChild(previewView.c) == -1) {
            previewView.addView(previewView.c)
        }
    }
}
