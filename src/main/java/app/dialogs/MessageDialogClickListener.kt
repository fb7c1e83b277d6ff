/*
 * Handles a message dialog's buttons: action 0 just dismisses, while any other value calls
 * onAuthFinished on buttonLogic, which must be a SocketAuthListener, then dismisses.
 */
package app.dialogs

import android.view.View
import app.fragment.callbacks.SocketAuthListener

class MessageDialogClickListener(val dialog: MessageDialogFragment, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> dialog.dismiss()
            else -> {
                (dialog.buttonLogic as SocketAuthListener).onAuthFinished()
                dialog.dismiss()
            }
        }
    }

}
