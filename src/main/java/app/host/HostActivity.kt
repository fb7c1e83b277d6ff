/*
 * Activity that also serves as a lifecycle owner and as a key-event dispatch component. Key events
 * first go to listeners registered on the decor view through KeyEventDispatcher, then into the
 * normal hierarchy, which calls back into superDispatchKeyEvent for the platform path. onCreate
 * injects ReportFragment so the registry receives lifecycle events.
 */
package app.host

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.view.KeyEventDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment
import app.collections2.Counter

open class HostActivity : Activity(), LifecycleOwner, KeyEventDispatcher.Component {
    init {
        Counter(0)
    }

    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    open val appContext: Context get() = applicationContext

    final override fun superDispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val decor = window.decorView
        // Decor-view listeners get the first chance at the event; only if none consumes it does
        // the dispatcher take the standard route back through superDispatchKeyEvent.
        return KeyEventDispatcher.dispatchBeforeHierarchy(decor, event)
                || KeyEventDispatcher.dispatchKeyEvent(this, decor, this, event)
    }

    final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        val decor = window.decorView
        return KeyEventDispatcher.dispatchBeforeHierarchy(decor, event)
                || super.dispatchKeyShortcutEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReportFragment.injectIfNeededIn(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Moving the registry to CREATED before the bundle is written means observers stop
        // treating the activity as started while its state is saved.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        super.onSaveInstanceState(outState)
    }
}
