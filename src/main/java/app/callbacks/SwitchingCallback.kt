/*
 * Packs many unrelated callback roles into one class, and every interface method here casts
 * callbackA and callbackB to the types its variant expects. Where one method serves several
 * variants, it switches on type to pick one; applyToDatabase, onItemSelected,
 * onTransformationInfoUpdate and onEvent ignore type. The values are fixed at construction, so a
 * wrong pairing of type and arguments only shows up as a ClassCastException when the callback
 * fires. The roles cover animation cancellation, loading event batches with their metadata from
 * SQLite, navigation menu handling, camera capture and surface futures, GL input-format updates,
 * component creation, event-store cleanup and completer-based asynchronous setup.
 */
package app.callbacks

import adapters.TypedAdapter
import android.animation.Animator
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import android.view.MenuItem
import android.view.Surface
import android.view.ViewParent
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.platform.x_2
import androidx.fragment.app.j0_2
import androidx.navigation.NavHostController
import anim.CancellableAnimation
import camera.AnalysisImageReader
import camera.CameraLog
import camera.CameraRuntime
import camera.InitTask
import camera.Releasable
import camera.SurfaceProviderRequest
import camera.TransformationInfo
import camera.TransformationInfoListener
import capture.ImageCaptureState
import capture.TakePictureManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.FirebaseCommonRegistrar
import components.ComponentSpec
import components.InstanceFactory
import concurrent.CallbackResolver
import concurrent.FutureResult
import concurrent.ResultCompleter
import drawer.ClosableContainer
import eventstore.DatabaseFunction
import eventstore.EventStore
import eventstore.MetadataRow
import eventstore.SimpleStoredEvent
import eventstore.StoredEvent
import executor.ExecutorProvider
import util.futures.AsyncFunction
import futures.CallbackListener
import futures.FailedFuture
import futures.FutureChain
import futures.FutureUtils
import handlers.TimeoutResolver
import impl.CaptureSettings
import impl.ImageAvailableListener
import impl.ImageReaderSource
import impl.StrategyOptions
import lambdas.TypedCallback
import lambdas.TypedFactory
import app.libversion.LibraryVersion
import listeners.Event
import listeners.EventListener
import menu.ItemSelectedListener
import metrics.DropReason
import navigationui.NavIds
import opengl.GlChecks
import opengl.InputFormat
import os.CancelListener
import preview.Preview
import priority.EventPriority
import auth.recaptcha.RecaptchaHandler
import scheduling.UploadWorker
import session.CaptureSessionHolder
import session.ComponentLookup
import session.FlashSession
import session.SyncCaptureSession
import synchronization.CriticalSection
import transport.EventContext
import video.StreamUpdateListener
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * A single callback object whose behaviour is selected by [type];
 * [callbackA] and [callbackB] hold the values each variant works on.
 */
class SwitchingCallback(
    val type: Int,
    val callbackA: Any?,
    val callbackB: Any?
) : TransformationInfoListener, CriticalSection, DatabaseFunction, AsyncFunction, ResultCompleter,
    CancelListener, InstanceFactory, ItemSelectedListener, ImageAvailableListener, EventListener {

    /**
     * Puts the surface reference in callbackA and the request in callbackB under type 20. Type 20
     * is not matched by any explicit branch of attachCompleter, so its else branch stores the
     * completer in this reference.
     */
    constructor(request: SurfaceProviderRequest, surfaceReference: AtomicReference<*>) :
        this(20, surfaceReference, request)

    /**
     * Type 8 ends the animator in callbackA and logs at verbose level. Every other type cancels
     * the animation in callbackA and then runs callbackB, in that order.
     */
    override fun onCancel() {
        when (type) {
            8 -> {
                // Casting callbackB first means a mismatched argument throws before the animator
                // is ended.
                val fm = callbackB as j0_2
                (callbackA as Animator).end()
                // The log message, which includes the operation from callbackB, is only built when
                // verbose logging is enabled for the FragmentManager tag.
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v(
                        "FragmentManager",
                        "Animator from operation $fm has been canceled."
                    )
                }
            }
            else -> {
                (callbackA as CancellableAnimation).cancel()
                (callbackB as x_2).run()
            }
        }
    }

    /**
     * Loads up to one batch of events, tops it up from other priorities, then attaches each
     * event's metadata rows. It returns the same list it loaded, with entries that had metadata
     * replaced in place.
     */
    override fun applyToDatabase(input: Any?): Any? {
        val db = input as SQLiteDatabase
        val param = callbackA as EventStore
        // The batch size is read from the store's config and caps the total across all priorities,
        // not just the first load.
        val batchSize: Int = param.config.loadBatchSize()
        val context = callbackB as EventContext
        // The first load uses the context's own priority, so those events come first in the
        // returned list.
        val events = param.loadEvents(
            db,
            context,
            batchSize
        )

        // Fill the remaining batch with events of the other priorities
        val priorities = EventPriority.values()

        // Priorities are visited in declaration order, skipping the context's own. For example,
        // with a batch size of 100 and 70 events already loaded, the next priority is asked for
        // 30, and the loop stops once needed drops to 0 or below.
        for (p in priorities) {
            if (p != context.priority()) {
                // This is recomputed on every pass because events grows after each addAll.
                val needed: Int = param.config.loadBatchSize() - events.size
                if (needed <= 0) {
                    break
                }

                val toAdd = param.loadEvents(db, context.withPriority(p), needed)
                events.addAll(toAdd)
            }
        }

        // Maps each event id to its metadata rows; the loop further down only rewrites events
        // whose id appears as a key here.
        val metadata: MutableMap<Long, MutableSet<MetadataRow>> = HashMap<Long, MutableSet<MetadataRow>>()
        // Builds a selection such as event_id IN (3,7,9) from the ids in list order, with commas
        // only between ids.
        val queryArgs = StringBuilder("event_id IN (")

        for (i in events.indices) {
            queryArgs.append((events[i] as StoredEvent).getId())
            if (i < events.size - 1) {
                queryArgs.append(',')
            }
        }

        queryArgs.append(')')
        // Only the event_id, name and value columns are requested, with no selection arguments,
        // grouping or ordering.
        val cursor: Cursor = db.query(
            "event_metadata",
            arrayOf<String>("event_id", "name", "value"),
            queryArgs.toString(),
            null,
            null as String?,
            null as String?,
            null as String?
        )
        // The cursor goes to a callback constructed around the metadata map. The loop below reads
        // that map, so this call must come first.
        EventStore.tryWithCursor(cursor, TypedCallback(metadata, 16))
        // A ListIterator lets each element be replaced in place, keeping list order and size
        // unchanged.
        val events_it = events.listIterator()

        while (events_it.hasNext()) {
            val event = events_it.next() as StoredEvent
            // Events without metadata rows keep their original object.
            if (!metadata.containsKey(event.getId())) {
                continue
            }

            // The event is rebuilt through its builder and then wrapped in a new SimpleStoredEvent
            // with the same id and context, replacing the old entry.
            val ebuilder = event.getEvent().toBuilder()
            for (metadataRow in metadata[event.getId()]!!) {
                ebuilder.addMetadata(metadataRow.name, metadataRow.value)
            }

            events_it.set(
                SimpleStoredEvent(
                    event.getId(),
                    event.getEventContext(), ebuilder.build()
                )
            )
        }
        return events
    }

    /**
     * Navigates to the selected item's destination. Only when navigation handled the item does it
     * dismiss whatever holds the navigation view, and it returns that same handled flag.
     */
    override fun onItemSelected(menuitem: MenuItem): Boolean {
        val navController = callbackA as NavHostController
        val navigationView = callbackB as NavigationView
        val handled: Boolean =
            NavIds.navigateTo(menuitem, navController)
        if (handled) {
            val parent: ViewParent? = navigationView.parent
            // A ClosableContainer parent is closed directly. Otherwise, a bottom sheet behavior
            // found from the view, if there is one, is passed STATE_HIDDEN.
            if (parent is ClosableContainer) {
                parent.close()
            } else {
                val bottomSheetBehavior: BottomSheetBehavior<*>? = NavIds.findBottomSheetBehavior(
                    navigationView
                )
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.L(BottomSheetBehavior.STATE_HIDDEN)
                }
            }
        }

        return handled
    }

    /**
     * Type 4 starts a picture capture, type 12 closes and releases a session, type 14 waits on a
     * result with a timeout, and any other type checks a list of surfaces. Each branch yields a
     * future.
     */
    override fun apply(input: Any?): ListenableFuture<*> {
        return when (type) {
            4 -> {
                // Take picture callback
                val capture = callbackA as TakePictureManager
                val dest = callbackB as ArrayList<*>
                // Only the first element of callbackB's list is read, as the capture settings.
                val attrs = dest[0] as CaptureSettings

                // Quality starts at 100 and rotation at 0. Those defaults remain only when
                // retrieveOption throws IllegalArgumentException; a null returned by the lookup
                // makes requireNonNull throw instead.
                var starredOutX: Any? = 100
                try {
                    starredOutX = attrs.options.retrieveOption(CaptureSettings.QUALITY_OPTION)
                } catch (e: IllegalArgumentException) {
                }
                val finalX = Objects.requireNonNull(starredOutX) as Int

                var starredOutY: Any? = 0
                try {
                    starredOutY = attrs.options.retrieveOption(CaptureSettings.ROTATION_OPTION)
                } catch (e: IllegalArgumentException) {
                }
                val finalY = Objects.requireNonNull(starredOutY) as Int
                // Without a render pipeline on the capture state, the result is a failed future
                // and no capture is started.
                val pipeline: RenderPipeline? = (capture.controller.owner as ImageCaptureState).pipeline

                if (pipeline != null) {
                    // The quality and rotation found above go into the resolver together with the
                    // pipeline's renderer handle, and the resulting future is wrapped before being
                    // returned.
                    FutureUtils.nonCancellationPropagating(
                        CallbackResolver.getFuture(
                            CaptureResolver(finalX, finalY, pipeline.rendererHandle)
                        )
                    )
                } else {
                    FailedFuture(
                        Exception(
                            "Failed to take picture: pipeline is not ready."
                        )
                    )
                }
            }
            12 -> {
                // The holder is closed before callbackB is released, and the returned future is
                // the holder's release future rather than a result of either call.
                val completer = callbackA as CaptureSessionHolder
                completer.close()
                val state = callbackB as Releasable
                state.release()
                completer.getReleaseFuture()
            }
            14 -> {
                val setSettableSessionStage =
                    callbackA as FlashSession
                // A 3-second timeout, which is 3000 ms, is handed to TimeoutResolver along with
                // the result in callbackB and the flash session's executor.
                val sessionStageRotationTimeout: Long =
                    TimeUnit.SECONDS.toMillis(3L)

                val uiSession = callbackB as FutureResult
                val defaultFunction = FutureUtils.DEFAULT_FUNCTION
                val sessionExecutor = setSettableSessionStage.executor
                CallbackResolver.getFuture(
                    TimeoutResolver(
                        uiSession,
                        sessionExecutor,
                        sessionStageRotationTimeout, 1
                    )
                )
            }
            else -> {
                // The input is the list of resolved surfaces, and callbackB holds
                // DeferrableSurfaces whose indices are matched against it.
                val surfaces = input as List<Surface?>
                val session = callbackA as SyncCaptureSession

                CameraLog.debug(
                    "SyncCaptureSessionBase",
                    "[$session] getSurface done with results: $surfaces"
                )

                // An empty list fails with IllegalArgumentException. A list without nulls is
                // returned as an already completed future.
                if (surfaces.isEmpty()) {
                    return FailedFuture(
                        IllegalArgumentException(
                            "Unable to open capture session without surfaces"
                        )
                    )
                } else {
                    // Only the first null is reported. For example, [s0, null, null] fails with
                    // SurfaceClosedException naming the DeferrableSurface at index 1 of callbackB.
                    if (surfaces.contains(null)) {
                        val nullIndex: Int = surfaces.indexOf(null)
                        val deferrableSurface: DeferrableSurface =
                            (callbackB as ArrayList<*>)[nullIndex] as DeferrableSurface
                        return FailedFuture(
                            DeferrableSurface.SurfaceClosedException(
                                "Surface closed",
                                deferrableSurface
                            )
                        )
                    } else {
                        return FutureUtils.immediateFuture(surfaces)
                    }
                }
            }
        }
    }

    /**
     * The reader argument is not used. Instead, callbackA is passed to the listener in callbackB:
     * type 19 expects an AnalysisImageReader there, and any other type a RecaptchaHandler.
     */
    override fun onImageAvailable(reader: ImageReaderSource) {
        when (type) {
            19 -> {
                val imageAnalysis =
                    this.callbackA as AnalysisImageReader
                (this.callbackB as ImageAvailableListener)
                    .onImageAvailable(imageAnalysis)
                return
            }
            else -> {
                val recaptchaHandler =
                    this.callbackA as RecaptchaHandler
                (this.callbackB as ImageAvailableListener)
                    .onImageAvailable(recaptchaHandler)
                return
            }
        }
    }

    /**
     * Picks YUV input only when the camera supports it and the transformation info has yuv
     * enabled; otherwise it picks DEFAULT. The renderer is reconfigured only if that choice
     * differs from its current format.
     */
    override fun onTransformationInfoUpdate(backgroundSession: TransformationInfo) {
        val uiSession = this.callbackA as RendererHandle

        var userConfigDynamicRange: InputFormat =
            InputFormat.DEFAULT

        val cameraConfig = this.callbackB as SurfaceProviderRequest
        if (cameraConfig
                .cameraInfo.supportsYuv() && backgroundSession.yuvEnabled
        ) {
            userConfigDynamicRange = InputFormat.YUV
        }

        val camera2CameraImpl = uiSession.renderer

        // The renderer's initialization and GL-thread checks run before inputFormat is touched or
        // a program is created.
        GlChecks.checkInitialized(
            camera2CameraImpl.initialized, true
        )

        GlChecks.checkGlThread(
            camera2CameraImpl.glThread
        )

        // Skipping an equal format avoids recreating the shader program on every transformation
        // update.
        if (camera2CameraImpl.inputFormat != userConfigDynamicRange) {
            camera2CameraImpl.inputFormat = userConfigDynamicRange

            camera2CameraImpl.createProgram(
                camera2CameraImpl
                    .shaderProvider
            )
        }
    }

    /**
     * Type 9 builds a LibraryVersion from the name in callbackA and a value picked by the factory
     * kind. Any other type delegates to the spec's factory inside a trace section named by
     * callbackA.
     */
    override fun create(xids: ComponentLookup): Any? {
        when (type) {
            9 -> {
                val context =
                    xids.get(Context::class.java) as Context
                val userAgentCollectorType =
                    this.callbackB as TypedFactory
                val identifierType =
                    userAgentCollectorType.kind
                // Kind 26 checks device features in the order television, watch, automotive,
                // embedded and returns the label for the first match, or an empty string. For
                // example, a device reporting both television and watch yields "tv".
                var browserName = if (identifierType == 26) {
                    if (context.packageManager.hasSystemFeature(
                            "android.hardware.type.television"
                        )
                    ) {
                        "tv"
                    } else if (context.packageManager.hasSystemFeature(
                            "android.hardware.type.watch"
                        )
                    ) {
                        "watch"
                    } else if (context.packageManager.hasSystemFeature(
                            "android.hardware.type.automotive"
                        )
                    ) {
                        "auto"
                    } else if (context.packageManager.hasSystemFeature(
                            "android.hardware.type.embedded"
                        )
                    ) {
                        "embedded"
                    } else {
                        ""
                    }
                } else if (identifierType == 25) {
                    // Kinds 25 and 24 give the app's minSdkVersion and targetSdkVersion as text,
                    // or an empty string when applicationInfo is null. For example, a target SDK
                    // of 34 becomes "34".
                    val appInfo = context.applicationInfo
                    if (appInfo != null) appInfo.minSdkVersion.toString() else ""
                } else if (identifierType == 24) {
                    val appInfo = context.applicationInfo
                    if (appInfo != null) appInfo.targetSdkVersion.toString() else ""
                } else {
                    // Any other kind looks up the installer package for this app. A non-null name
                    // is passed through FirebaseCommonRegistrar.a, and an app with no recorded
                    // installer gives an empty string.
                    val installerPackageName =
                        context.packageManager.getInstallerPackageName(
                            context.packageName
                        )

                    if (installerPackageName != null) {
                        FirebaseCommonRegistrar.a(
                            installerPackageName
                        )
                    } else {
                        ""
                    }
                }
                return LibraryVersion(this.callbackA as String, browserName)
            }

            else -> {
                val name =
                    this.callbackA as String
                val registration =
                    this.callbackB as ComponentSpec
                // Ending the section in finally keeps begin and end paired even when the factory
                // throws.
                try {
                    Trace.beginSection(name)
                    return registration.factory
                        .create(xids)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * Type 1 deletes the stored events whose ids are in callbackB. Any other type records one drop
     * entry per backend count. Both variants return null.
     */
    override fun execute(): Any? {
        when (type) {
            1 -> {
                val discardUploadEvents = this.callbackA as UploadWorker
                val database = discardUploadEvents.eventStore as EventStore
                val idsToDiscard = this.callbackB as Iterable<*>
                // An empty id collection skips the DELETE, so no statement is compiled.
                if (idsToDiscard.iterator().hasNext()) {
                    val deletionStatement =
                        "DELETE FROM events WHERE _id in " + EventStore.toIdList(
                            idsToDiscard
                        )
                    database.getDb().compileStatement(deletionStatement).execute()
                }
                return null
            }
            else -> {
                val discardPermanentFailedEvents =
                    this.callbackA as UploadWorker
                val eventCounts =
                    this.callbackB as HashMap<*, *>
                val counts = eventCounts.entries
                // Each entry maps a backend name to a count. For example, {"b"=3} records 3
                // dropped events for "b" with reason INVALID_PAYLOD in the client health store.
                for (countEntry in counts) {
                    val count: Int = countEntry.value as Int
                    val backend: String = countEntry.key as String
                    val database = discardPermanentFailedEvents.clientHealthStore as EventStore
                    database.recordLogEventDropped(
                        count.toLong(),
                        DropReason.INVALID_PAYLOD,
                        backend
                    )
                }

                return null
            }
        }
    }

    /**
     * Each variant wires the completer to work that finishes later and returns a text label
     * describing that work. None of the branches completes the completer directly.
     */
    override fun attachCompleter(completer: CallbackResolver.Completer): Any? {
        when (type) {
            5 -> {
                // The completer's hash code tags the stream-update entry and appears again in the
                // label. For example, a hash of 255 gives
                // "androidx.camera.video.VideoCapture.streamUpdate[0xff]".
                val identifier = completer.hashCode()
                val strategyOptions =
                    this.callbackB as StrategyOptions
                strategyOptions.config.tagBundle.tagMap.put(
                    "androidx.camera.video.VideoCapture.streamUpdate",
                    identifier
                )
                // The removed flag starts false and is shared by the update listener and the
                // runnable registered for cancellation.
                val removed =
                    AtomicBoolean(false)
                val updateListener =
                    StreamUpdateListener(removed, completer, strategyOptions)

                // The cancellation runnable is registered on the direct executor before the update
                // listener is added to the config.
                completer.addCancellationListener(
                    SwitchingRunnable(
                        removed, strategyOptions, updateListener, type
                    ),
                    ExecutorProvider.directExecutor()
                )
                strategyOptions.config
                    .addListener(updateListener)

                return String.format(
                    "%s[0x%x]", "androidx.camera.video.VideoCapture.streamUpdate",
                    completer.hashCode()
                )
            }

            6 -> {
                val request = callbackA as Preview

                CameraLog.debug(
                    "TextureViewImpl",
                    "Surface set on Preview."
                )

                // The preview's surface request receives the surface from callbackB, and a
                // SwitchingListener of kind 3 built around the completer is given for the result.
                val surfaceRequest = request.surfaceRequest
                val executor = ExecutorProvider.directExecutor()
                val resultListener = SwitchingListener(completer, 3)
                val nsurface = callbackB as Surface
                surfaceRequest.provideSurface(nsurface, executor, resultListener)

                return "provideSurface[request=" + request.surfaceRequest + " surface=" + nsurface + "]"
            }
            7 -> { // ProcessCameraProvider initialization
                val provider =
                    callbackA as ProcessCameraProvider
                val cameraX = callbackB as CameraRuntime

                // All of the chaining below happens inside a block synchronized on provider.a.
                synchronized(provider.a) {
                    // Work is chained after the future from provider.c. A transform built from
                    // cameraX runs on the direct executor, and a listener combining the
                    // transformed future with a callback that holds the completer and cameraX is
                    // attached to it.
                    val shutdownFuture = FutureChain
                        .from(provider.c)

                    val transformedCameraX =
                        TypedAdapter(
                            cameraX,
                            9
                        )

                    val fallbackExceptionHandler =
                        TypedCallback(
                            transformedCameraX,
                            24
                        )

                    val fallbackExecutor = ExecutorProvider.directExecutor()

                    val fallbackAfterShutdownTransform =
                        FutureUtils.transform(
                            shutdownFuture,
                            fallbackExceptionHandler,
                            fallbackExecutor
                        )

                    val afterShutdownCallback =
                        androidx.camera.lifecycle.d_2(
                            completer,
                            cameraX
                        )

                    val listenerExecutor =
                        ExecutorProvider.directExecutor()

                    val afterShutdownTransform =
                        CallbackListener(
                            0,
                            fallbackAfterShutdownTransform,
                            afterShutdownCallback
                        )

                    fallbackAfterShutdownTransform
                        .addListener(afterShutdownTransform, listenerExecutor)
                }

                return "ProcessCameraProvider-initializeCameraX"
            }

            13 -> {
                // Type 13 posts a kind-15 runnable holding the flash task, its state reference and
                // the completer to the main-thread executor. That work runs after this method has
                // returned its label.
                val screenFlashTask = this.callbackA as FlashSession
                val executor = ExecutorProvider.mainThreadExecutor()
                val screenFlashTaskState =
                    this.callbackB as AtomicReference<*>
                executor.execute(
                    SwitchingRunnable(
                        screenFlashTask,
                        screenFlashTaskState,
                        completer,
                        15
                    )
                )
                return "OnScreenFlashStart"
            }

            18 -> { // CameraX initialization
                val cameraImpl = this.callbackA as CameraRuntime
                // The start time is taken before posting, so InitTask receives the moment
                // attachCompleter ran rather than when the task starts.
                val startTimestamp = SystemClock.elapsedRealtime()
                val context =
                    this.callbackB as Context
                // InitTask runs on the runtime's own executor and is also given that executor, the
                // context and the completer.
                val executor = cameraImpl.executor
                executor
                    .execute(
                        InitTask(
                            cameraImpl,
                            context,
                            executor,
                            1,
                            completer,
                            startTimestamp
                        )
                    )
                return "CameraX initInternal"
            }

            else -> {
                // Storing the completer in the reference lets code holding that reference complete
                // it later. The label includes the request's hash code.
                val session = callbackB as SurfaceProviderRequest
                val uiStateReference =
                    callbackA as AtomicReference<Any?>
                uiStateReference.set(
                    completer
                )
                return "SurfaceRequest-surface-recreation(" + session.hashCode() + ")"
            }
        }
    }

    /**
     * Forwards each event to callbackA and then callbackB. If the first listener throws, the
     * second is not called.
     */
    override fun onEvent(event: Event) {
        (this.callbackA as EventListener).onEvent(event)
        (this.callbackB as EventListener).onEvent(event)
    }

}
