/*
 * A click listener whose behaviour is chosen by listenerType: 0 invokes a function, 1 runs a popup
 * callback and then dismisses the popup, 2 pops the container's back stack, and any other value
 * requests the CALL_PHONE permission.
 */
package app.home.listeners

import android.Manifest
import android.view.View
import app.popup.PopupViewHolder
import com.evbeno.home.ui.fragment.HomeFragmentContainer
import com.evbeno.home.ui.fragment.PolicySelector

internal class ActionClickListener(
    private val actions: Any,
    private val listenerType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // actions is cast to the type that matches the mode, so a mismatched pair throws
        // ClassCastException on click.
        val action = actions
        when (listenerType) {
            0 -> {
                (action as Function0<Unit>).invoke()
            }

            1 -> {
                (action as PopupViewHolder).apply{
                    // The callback runs before the popup is dismissed.
                    onClickCallback.invoke()
                    popupWindow.dismiss()
                }
            }

            2 -> {
                (action as HomeFragmentContainer).apply{
                    containerNavController.popBackStack()
                }
            }
            else -> {
                (action as PolicySelector).apply{
                    selectionLauncher.launch(Manifest.permission.CALL_PHONE)
                }
            }
        }
    }
}
