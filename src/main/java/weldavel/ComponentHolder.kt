/*
 * Abstract base whose untyped slots _ctx and _data hold different objects depending on the
 * constructor, and each method casts them to the types it needs, so a mismatch throws
 * ClassCastException. It caches support menu item wrappers, registers a receiver, removes
 * operation listeners and builds loaders. Subclasses supply the lifecycle hooks, event handling
 * and intent filter.
 */
package weldavel

import Y5.Event
import Y5.LoadImageCoroutine
import X3.ComponentFactory
import X3.ComponentRegistry
import X3.Loader
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import androidx.fragment.app.j0_2
import androidx.fragment.app.k0_2
import androidx.fragment.app.l0_2
import com.google.firebase.messaging.C_2
import java.io.File
import r.f_2

abstract class ComponentHolder : ComponentFactory {

	var _ctx: Any? = null
	var _data: Any? = null

	constructor(ctx: Any?, data: Any?) {
		_ctx = ctx
		_data = data
	}

	constructor(ctx: android.content.Context) {
		_ctx = ctx
	}

	/**
	 * Fills _data with size new LoadImageCoroutine objects. A size of zero or less leaves the list
	 * empty, and _ctx stays null.
	 */
	constructor(size: Int) {
		_data = mutableListOf<LoadImageCoroutine>()
		for (i in 0 until size) {
			(_data as MutableList<LoadImageCoroutine>).add(LoadImageCoroutine())
		}
	}

	constructor(cameraDevice: android.hardware.camera2.CameraDevice,cameraRequestBuilder: f_2) {
		_ctx = cameraDevice
		_data = cameraRequestBuilder
	}

	/**
	 * Sets only _data, which register and unregisterReceiver read as this type while keeping their
	 * receiver in _ctx.
	 */
	constructor(baseActivity: androidx.appcompat.app.c_2) {
		_data = baseActivity
	}

	abstract fun release()

	/**
	 * Returns the cached wrapper for a support menu item, creating it on first use;
	 * any other item is returned unchanged.
	 */
	fun wrapMenuItem(item: android.view.MenuItem): android.view.MenuItem {
		if (item is p1.b_2) {
			val actionBase = item
			// The cache is created on the first support item, and _ctx must be a Context. Repeated
			// calls with the same item return the same wrapper.
			if (_data == null) {
				_data = c0.C_2<p1.b_2, android.view.MenuItem>()
			}
			var wrappedItem: android.view.MenuItem? =
				(_data as c0.C_2<p1.b_2, android.view.MenuItem>).get(actionBase)
			if (wrappedItem == null) {
				wrappedItem = androidx.appcompat.view.menu.MenuItemWrapperICS(
					_ctx as android.content.Context, actionBase
				)
				(_data as c0.C_2<p1.b_2, android.view.MenuItem>).put(actionBase,
					wrappedItem)
			}
			return wrappedItem
		} else {
			return item
		}
	}

	/**
	 * `false` when the fragment view's current state differs from the operation's
	 * final state and one of the two is VISIBLE, `true` otherwise.
	 */
	val isVisible: Boolean
		get() {
			val op: j0_2 = (_ctx as j0_2)
			 val view = op.c.B0
			 val viewState = k0_2.a(view)
			 val finalState: l0_2 = op.a
			 return !(viewState != finalState
								&& (viewState == l0_2.VISIBLE
											|| finalState == l0_2.VISIBLE))
		}
	abstract fun refresh()

	abstract fun resume()

	abstract fun pause()

	abstract fun prepare()

	abstract fun onStart()

	abstract fun onEvent(event: Event)

	abstract fun createIntentFilter(): IntentFilter

	fun register() {
		// Unregistering clears _ctx, so each call creates a fresh receiver. If the filter has no
		// actions, nothing is left registered.
		unregisterReceiver()
		val filter = createIntentFilter()
		if (filter.countActions() == 0) {
			return
		}
		if (_ctx as C_2? == null) {
			_ctx = C_2(this)
		}
		(_data as androidx.appcompat.app.c_2).Y.registerReceiver(_ctx as C_2, filter)
	}

	fun unregisterReceiver() {
		val receiver: C_2? = _ctx as C_2?
		if (receiver != null) {
			try {
				(_data as androidx.appcompat.app.c_2).Y.unregisterReceiver(receiver)
			} catch (ignored: java.lang.IllegalArgumentException) {
			}
			_ctx = null
		}
	}

	fun removeOperationListener() {
		val op: j0_2 = (_ctx as j0_2)
		val listener: s1.e_2 = (_data as s1.e_2)
		val  _listeners  = op.e
		// op.b() runs only when this call removed the listener and left the collection empty.
		if (_listeners.remove(listener) && _listeners.isEmpty()) {
			op.b()
		}
	}

	abstract fun getCode(): Int

	/** Builds a loader for the data class from a file loader and a Uri loader. */
	override fun build(registry: ComponentRegistry): Loader {
		// _data must be a Class and _ctx a Context. Both sub-loaders are built for that same data
		// class.
		val dataClass = _data as Class<*>
		val fileLoader = registry.build(File::class.java, dataClass)
		val uriLoader = registry.build(Uri::class.java, dataClass)
		return FileUriLoader(_ctx as Context, fileLoader, uriLoader, dataClass)
	}

	companion object {
		@JvmStatic
		fun computeFraction(v: Int, start: Int, len: Int): Float {
			// Example: v=15, start=10, len=20 gives 0.25. With len 0 the Float division yields
			// Infinity, or NaN when v equals start.
			return (v - start).toFloat() / len
		}
	}
}
