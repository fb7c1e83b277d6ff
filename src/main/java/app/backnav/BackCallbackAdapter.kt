/*
 * Forwards Android back-invoked events to a stored target and picks which call to make from type.
 */
package app.backnav

import android.window.OnBackInvokedCallback
import androidx.appcompat.app.c_2
import kotlin.jvm.functions.Function0

class BackCallbackAdapter(val target: Any, val type: Int) : OnBackInvokedCallback {

    override fun onBackInvoked() {
        // Type 0 calls handleBack, 1 invokes a Function0, 2 runs a Runnable and any other value
        // calls L; a target of the wrong kind throws ClassCastException when back fires.
        when (type) {
            0 -> {
                val target = target as BackAction
                target.handleBack()
            }
            1 -> {
                val target = target as Function0<*>
                target.invoke()
            }
            2 -> {
                val target = target as Runnable
                target.run()
            }
            else -> {
                val target = target as c_2
                target.L()
            }
        }
    }

}
