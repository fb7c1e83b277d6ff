/*
 * Handles clicks according to mode. Modes 0 and 1 both cast the fragment to PaymentMethodsFragment
 * and show its sheet when the sheet is not already added. Any other mode casts it to
 * CardPaymentDialog and dismisses it.
 */
package app.payment.ui

import android.view.View
import androidx.fragment.app.Fragment
import com.evbeno.paymentmethods.ui.fragment.PaymentMethodsFragment
import paymentmethods.dialog.CardPaymentDialog

class FragmentClickListener(private val mode: Int, private val fragment: Fragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (mode == 1) {
            // The cast throws ClassCastException if the mode does not match the fragment type
            // passed to the constructor.
            val paymentMethodFragment = fragment as PaymentMethodsFragment
            // The sheet is shown only while it is not added and the fragment has an activity.
            if (!paymentMethodFragment.sheet.value.isAdded) {
                val activity = paymentMethodFragment.activity
                activity?.let {
                    val fragmentManager = it.supportFragmentManager
                    fragmentManager?.let {
                        // The sheet is shown through the activity's fragment manager with an empty
                        // tag.
                        paymentMethodFragment.sheet.value.show(fragmentManager, "")
                    }
                }
            }
        } else if (mode == 0) {
            val paymentMethodFragment = fragment as PaymentMethodsFragment
            // Mode 0 repeats mode 1 step for step.
            if (!paymentMethodFragment.sheet.value.isAdded) {
                val activity = paymentMethodFragment.activity
                activity?.let {
                    val fragmentManager = it.supportFragmentManager
                    fragmentManager?.let {
                        paymentMethodFragment.sheet.value.show(fragmentManager, "")
                    }
                }
            }
        } else {
            // Any mode other than 0 or 1 expects the fragment to be a CardPaymentDialog.
            val cardPaymentDialog = fragment as CardPaymentDialog
            cardPaymentDialog.dismiss()
        }
    }
}
