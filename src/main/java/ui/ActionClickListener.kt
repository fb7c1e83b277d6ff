/*
 * Routes a view click to a target chosen by an id, casting the target to the type that id expects;
 * a mismatched pairing throws ClassCastException and an id outside the three constants does
 * nothing.
 */
package ui

import android.view.View
import android.view.View.OnClickListener
import app.consent.SingleButtonDialogFragment
import app.consent.TermsDialogFragment

class ActionClickListener(
    private val obj: Any,
    private val id: Int
) : OnClickListener {

    override fun onClick(v: View) {
        when (id) {
            SUBMIT_BUTTON_CLICK -> {
                val clickListener = obj as OnClickListener
                clickListener.onClick(v)
            }

            SIGN_OUT_BUTTON_CLICK -> {
                val clickListener = obj as SingleButtonDialogFragment
                // The dialog's callback runs only if set, and the dialog is dismissed either way.
                clickListener.button.onClick?.onClick()
                clickListener.dismiss()
            }

            CONSENT_WARNING_CLICK -> {
                val clickListener = obj as TermsDialogFragment
                clickListener.acceptTermsAndCond()
            }
        }
    }

    companion object {

        const val SUBMIT_BUTTON_CLICK = 0

        const val SIGN_OUT_BUTTON_CLICK = 1

        const val CONSENT_WARNING_CLICK = 2
    }
}
