/*
 * Packs a target, a payload and an extra value with an integer type, and run() casts the three
 * values for that type and carries out the matching step against the target. The two secondary
 * constructors fix the type at 6 and 7; for type 7 the callback lands in payload and the buffer
 * list in extra, the reverse of their argument order. Types 0 and 2 choose one of two runnables by
 * a flag read when run() executes; the rest call into the cast target with payload and extra as
 * arguments. Every cast is unchecked, so values of the wrong class for a type throw
 * ClassCastException only when run() executes.
 */
package app.callbacks

import I.A_2
import I.k_2
import I.u_2
import N.I_2
import N.O_2
import N.P_2
import N.Q_2
import android.hardware.camera2.CameraCaptureSession
import android.util.Log
import android.view.Surface
import android.view.View
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk
import androidx.camera.video.internal.encoder.EncodeException
import androidx.fragment.app.j0_2
import androidx.fragment.app.n0_2
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import x.A0_2
import x.S_2
import x.b0_2
import z.L0_2
import z.M0_2
import z.c1_2
import z.r0_2
import z.t0_2
import z.y0_2

// Runs one of several deferred tasks, chosen by [type].
class CameraTaskRunnable(
    val target: Any?,
    val payload: Any?,
    val extra: Any?,
    val type: Int
) : Runnable {

    /**
     * Builds a type 6 task whose run() wraps message and error into an EncodeException for target.
     */
    constructor(target: S.l_2?, code: Int, message: String?, error: Throwable?) :
        this(target, message, error, 6)

    constructor(target: S.r_2?, buffers: ArrayList<*>?, callback: Runnable?) :
        this(target, callback, buffers, 7)

    override fun run() {
        when (this.type) {
            0 -> {
                // The flag is read at run time, so a change to X after construction still decides
                // which runnable runs.
                if ((this.target as k_2).X) {
                    (this.payload as Runnable).run()
                } else {
                    (this.extra as Runnable).run()
                }
            }

            1 -> {
                (this.target as A_2).a(this.payload as u_2?, this.extra as Map.Entry<Any?, Any?>?)
            }

            2 -> {
                if ((this.target as J.f_2).f) {
                    (this.payload as Runnable).run()
                } else {
                    (this.extra as Runnable).run()
                }
            }

            3 -> {
                val recorder = this.target as N.A_2
                val current = recorder.n
                // An existing n whose a() is false gets d() before being replaced; the call must
                // come before the assignment below, as the old value is no longer reachable
                // afterwards.
                if (current != null && !current.a()) {
                    recorder.n.d()
                }
                recorder.n = this.payload as A0_2?
                recorder.o = this.extra as c1_2?
                recorder.a(recorder.n, recorder.o, true)
            }

            4 -> {
                val owner = this.target as N.y_2
                val request = this.payload as A0_2
                // If the request's a() is already true, no session is built and the run ends in
                // the ignore log below.
                val serviced = request.a()
                val recorder = owner.g
                if (!serviced) {
                    val session = recorder.x_3
                    // A session in state 1 or 3 that already holds this request needs no new configuration.
                    val alreadyConfigured = when (q.v.k(session.i)) {
                        0, 2, 4 -> false
                        1, 3 -> session.f === request
                        else -> throw IllegalStateException("State " + B.g_2.r(session.i) + " is not handled")
                    }
                    if (!alreadyConfigured) {
                        val encoderFactory = recorder.e
                        val executor = recorder.c
                        val sequentialExecutor = recorder.d
                        val newSession = Q_2(encoderFactory, sequentialExecutor, executor)
                        val spec = N.A_2.b(recorder.r) as N.n_2
                        val info = recorder.l
                        val future: ListenableFuture<*>
                        // Only a session whose i maps to 0 through q.v.k is configured; otherwise
                        // future is built from the IllegalStateException and i and f stay unset.
                        if (q.v.k(newSession.i) != 0) {
                            val error = IllegalStateException(
                                "configure() shouldn't be called in " + B.g_2.r(newSession.i)
                            )
                            future = D.o_2(error)
                        } else {
                            // i and f are set before any O_2 or P_2 work is created, so a later
                            // run comparing session.f with its own request sees this one.
                            newSession.i = 2
                            newSession.f = request
                            b0_2.a("VideoEncoderSession", "Create VideoEncoderSession: $newSession")
                            newSession.j = X0.g_2.a(O_2(newSession, 0))
                            newSession.l = X0.g_2.a(O_2(newSession, 1))
                            val settings = this.extra as c1_2?
                            val configureFuture = X0.g_2.a(P_2(newSession, request, settings, info, spec))
                            val callback = I3.d_2(newSession, 8)
                            configureFuture.addListener(D.n_2(0, configureFuture, callback), newSession.b)
                            future = D.k_2.e(configureFuture)
                        }
                        // The new session replaces x_3 at once, before its future finishes, so the
                        // next run checks against it even while configuration is pending.
                        recorder.x_3 = newSession
                        val listener = A0.d_2(17, owner, newSession, false)
                        // The listener built from owner and the new session runs on the sequential
                        // executor once future completes.
                        future.addListener(D.n_2(0, future, listener), sequentialExecutor)
                        // Returning skips the ignore log, which is reached only when the request
                        // was serviced or the session already holds it.
                        return
                    }
                }
                b0_2.e(
                    "Recorder",
                    "Ignore the SurfaceRequest " + request + " isServiced: " + request.a() +
                        " VideoEncoderSession: " + recorder.x_3 +
                        " has been configured with a persistent in-progress recording."
                )
            }

            5 -> {
                v1.f_2.f("Surface update cancellation should only occur on main thread.", B.w_2.b())
                (this.target as AtomicBoolean).set(true)
                val surface = this.extra as I_2?
                val config: L0_2 = this.payload as M0_2
                config.b.e.remove(surface)
                config.e.remove(surface)
            }

            6 -> {
                val callback = this.target as S.l_2
                val message = this.payload as String?
                val th = this.extra as Throwable?
                callback.a(EncodeException(message, th))
            }

            7 -> {
                val encoder = this.target as S.r_2
                val buffers = this.extra as ArrayList<*>
                val callback = this.payload as Runnable
                // D_3 equal to 8 skips both flush and stop; otherwise e is flushed, setting z,
                // only when f is an S.q_2, A is false and no
                // StopCodecAfterSurfaceRemovalCrashMediaServerQuirk is found, and stopped in every
                // other case.
                if (encoder.D_3 != 8) {
                    if (!buffers.isEmpty()) {
                        b0_2.a(encoder.a, "encoded data and input buffers are returned")
                    }
                    if (encoder.f is S.q_2 && !encoder.A &&
                        Q.a_2.a.b(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk::class.java) == null
                    ) {
                        encoder.e.flush()
                        encoder.z = true
                    } else {
                        encoder.e.stop()
                    }
                }
                // callback runs before D_3 is read again below, so a state change it makes picks
                // the branch that follows.
                callback.run()
                val state = encoder.D_3
                // State 7 calls e(); any other state calls g() unless z was set by a flush, then
                // h(1), and states 5 and 6 also post S.m_2 with the time from S.v.a() to executor
                // h, with 6 then calling d().
                if (state == 7) {
                    encoder.e()
                } else {
                    if (!encoder.z) {
                        encoder.g()
                    }
                    encoder.h(1)
                    if (state == 5 || state == 6) {
                        val time = S.v.a()
                        encoder.h.execute(S.m_2(encoder, time, 1))
                        if (state == 6) {
                            encoder.d()
                        }
                    }
                }
            }

            8 -> {
                val registry = this.target as S.n_2
                val executors = registry.a
                val observer = this.payload as y0_2
                val executor = this.extra as Executor
                // The observer is recorded in registry.a before anything is posted, and the post
                // goes to that observer's own executor together with registry.b.
                executors.put(observer, executor)
                val source = registry.b
                executor.execute(D.j_2(22, observer, source))
            }

            9 -> {
                val executor = this.payload as Executor
                val callback = this.extra as S.l_2
                val encoder = (this.target as S.p_2).k
                // Nothing is posted when D_3 is 8; a RejectedExecutionException from the supplied
                // executor is logged and not rethrown, so callback then receives nothing.
                if (encoder.D_3 != 8) {
                    try {
                        executor.execute(S.o_2(callback, 1))
                    } catch (e: RejectedExecutionException) {
                        b0_2.c(encoder.a, "Unable to post to the supplied executor.", e)
                    }
                }
            }

            10 -> {
                val impl = (this.target as V.w_2).f
                // impl.a() runs before B is read; a true B is cleared and the request is answered
                // with d() and j.b(null) instead of being stored.
                impl.a()
                val pending = impl.B
                val request = this.payload as A0_2
                if (pending) {
                    impl.B = false
                    request.d()
                    request.j.b(null)
                } else {
                    impl.b = request
                    impl.d = this.extra as F6.a_2?
                    val size = request.b
                    impl.a = size
                    impl.f = false
                    // When b() returns false, the holder is resized to the request size, e.g. 1920
                    // by 1080, after logging that a new surface is awaited.
                    if (!impl.b()) {
                        b0_2.a("SurfaceViewImpl", "Wait for new Surface creation.")
                        impl.I.e.holder.setFixedSize(size.width, size.height)
                    }
                }
            }

            11 -> {
                val loader = this.target as V3.f_2
                val callback = this.payload as androidx.emoji2.text.j_2
                val executor = this.extra as ThreadPoolExecutor
                try {
                    val config = androidx.emoji2.text.c_2.a(loader.b)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = config.a as androidx.emoji2.text.s_2
                    // f is written while holding the lock on d, so code that locks d sees the new
                    // executor.
                    synchronized(metadataLoader.d) {
                        metadataLoader.f = executor
                    }
                    config.a.c(androidx.emoji2.text.m_2(callback, executor))
                } catch (e: Throwable) {
                    callback.a(e)
                    executor.shutdown()
                }
            }

            12 -> {
                val operations = this.target as ArrayList<j0_2>
                val operation = this.payload as j0_2
                // The contains check makes this act at most once per operation: a later run, or
                // one after the list was cleared, finds nothing and does nothing.
                if (operations.contains(operation)) {
                    operations.remove(operation)
                    val view = operation.c.B0
                    operation.a.a(view)
                }
            }

            13 -> {
                val controller: n0_2 = this.target as androidx.fragment.app.g_2
                val animationInfo: Y3.b_2 = this.extra as androidx.fragment.app.c_2
                controller.a.endViewTransition(this.payload as View?)
                animationInfo.e()
            }

            14 -> {
                val registry = (this.target as q.l_2).z_3
                val observer = this.extra as z.o_2?
                registry.a.add(observer)
                registry.b.put(observer, this.payload as Executor?)
            }

            15 -> {
                val task = this.target as q.P_2
                b0_2.a("Camera2CapturePipeline", "ScreenFlashTask#preCapture: invoking applyScreenFlashUi")
                // The deadline is three seconds from now, e.g. 10000 ms becomes 13000 ms; the
                // listener read from the AtomicReference may be null.
                val currentTimeMillis = System.currentTimeMillis()
                val deadline = TimeUnit.SECONDS.toMillis(3L) + currentTimeMillis
                val listener = (this.payload as AtomicReference<*>).get() as E.j_2?
                task.d.a(deadline, listener)
                (this.extra as X0.g_2.a_2).b(null)
            }

            16 -> {
                (this.target as r.e_2).a.onSurfacePrepared(
                    this.payload as CameraCaptureSession?,
                    this.extra as Surface?
                )
            }

            17 -> {
                val monitor = this.target as G6.i_2
                // The request is removed from monitor.b after logging; an item not in the list
                // leaves it unchanged.
                Log.d("RequestMonitor", "RequestListener " + (this.payload as u.i_2?) + " done " + monitor)
                (monitor.b as MutableList<Any?>).remove(this.extra as X0.j_2?)
            }

            18 -> {
                (this.target as S_2).I(this.payload as Executor?, this.extra as x.P_2?)
            }

            else -> {
                // Any type outside 0 to 18, including negatives, lands here: i() runs on a
                // non-null previous value before f() gets extra.
                val liveData = (this.target as t0_2).a
                val previous = this.payload as r0_2?
                if (previous != null) {
                    liveData.i(previous)
                }
                liveData.f(this.extra as r0_2?)
            }
        }
    }
}
