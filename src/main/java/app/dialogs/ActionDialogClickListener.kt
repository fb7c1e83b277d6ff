/*
 * Handles a click on the action dialog's buttons: action 0 only dismisses, while any other value
 * runs buttonLogic as an ActionHolder, then dismisses.
 */
package app.dialogs

import actions.ActionHolder
import android.view.View

class ActionDialogClickListener(val dialog: ActionDialogFragment, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> dialog.dismiss()
            else -> {
                (dialog.buttonLogic as ActionHolder).perform()
                dialog.dismiss()
            }
        }
    }

}
