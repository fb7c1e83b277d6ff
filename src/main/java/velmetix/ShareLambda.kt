/*
 * Callback whose result depends on kind. Kind 0 shows the fragment's bottom sheet, 1 returns the
 * target fragment, 2 invokes a target owner provider, and any other kind returns the lazy owner's
 * view model store.
 */
package velmetix

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import com.evbeno.velmetix.ui.fragment.VelmeTixFragment

class ShareLambda(private val target: Any, private val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        when (this.kind) {
            0 -> (target as VelmeTixFragment).apply {
                listAdapter.also{
                    // The sheet is shown only when it exists and is not already added, so repeated
                    // taps don't stack copies; kind 0 then returns Unit.
                    if (it != null && !it.isAdded) {
                        activity?.supportFragmentManager?.also { manager ->
                            listAdapter!!.show(manager, "")
                        }
                    }
                }
            }
            1 -> return target as Fragment
            2 -> return (target as Function0<ViewModelStoreOwner>).invoke()
            else -> return (target as Lazy<ViewModelStoreOwner>).value.viewModelStore
        }
        return Unit
    }
}
