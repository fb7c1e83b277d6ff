package ui

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.View.OnClickListener
import app.consent.SingleButtonDialogFragment
import app.consent.TermsDialogFragment
import com.google.android.material.datepicker.m_2
import com.google.android.material.sidesheet.SideSheetDialog
import textfield.InputHolder
import textfield.PasswordHolder
import textfield.SettingsHolder

/**
 * id decides what obj is cast to; a mismatched pair throws ClassCastException.
 */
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
                clickListener.button.onClick?.onClick()
                clickListener.d0(false, false)
            }

            CONSENT_WARNING_CLICK -> {
                val clickListener = obj as TermsDialogFragment
                clickListener.acceptTermsAndCond()
            }

            3 -> {
                (obj as m_2).i0()
                throw NullPointerException()
            }

            4 -> {
                val sideSheet = obj as SideSheetDialog
                // Only a showing sheet with P set reacts to the click.
                if (sideSheet.P && sideSheet.isShowing) {
                    // read windowCloseOnTouchOutside once and cache it
                    if (!sideSheet.Y) {
                        val typedArray = sideSheet.context.obtainStyledAttributes(
                            intArrayOf(android.R.attr.windowCloseOnTouchOutside)
                        )
                        // Defaults to true when the theme does not set the attribute.
                        sideSheet.X = typedArray.getBoolean(0, true)
                        // The TypedArray must be recycled once read.
                        typedArray.recycle()
                        sideSheet.Y = true
                    }

                    if (sideSheet.X) {
                        sideSheet.cancel()
                    }
                }
            }

            5 -> {
                // reset/clear text
                val clickListener = obj as InputHolder
                // A null editText skips both the clear and onCleared.
                clickListener.editText?.apply {
                    text?.clear()
                    clickListener.onCleared()
                }
            }

            6 -> {
                (obj as SettingsHolder).refresh()
            }

            else -> {
                // handle onClick for PasswordHolder
                val clickListener = obj as PasswordHolder
                val textView = clickListener.passwordTextView ?: return
                // The caret is saved first because changing transformationMethod can move it.
                val pos = textView.selectionEnd

                textView.apply {
                    // Toggles between masked and plain text.
                    if (transformationMethod is PasswordTransformationMethod) {
                        transformationMethod = null
                    } else {
                        transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                }

                // selectionEnd is -1 when there is no selection, so nothing is restored then.
                if (pos >= 0) {
                    textView.setSelection(pos)
                }
                clickListener.onCleared()
            }
        }
    }

    companion object {

        const val SUBMIT_BUTTON_CLICK = 0

        const val SIGN_OUT_BUTTON_CLICK = 1

        const val CONSENT_WARNING_CLICK = 2
    }
}
