/*
 * Click listener that swaps which of the app bar's two config buttons is visible, then runs the
 * toggle callback.
 */
package app.payment2

import android.view.View
import com.evbeno.paymentmethods.ui.appbar.PaymentMethodsAppBar

class ConfigToggleListener(
    private val view: PaymentMethodsAppBar,
    private val onToggle: () -> Unit,
    private val direction: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Direction 0 shows configBtn and hides closeConfigBtn, and every other value does the
        // reverse.
        when (direction) {
            0 -> {
                view.configBtn.visibility = View.VISIBLE
                view.closeConfigBtn.visibility = View.GONE
                onToggle.invoke()
            }

            else -> {
                view.configBtn.visibility = View.GONE
                view.closeConfigBtn.visibility = View.VISIBLE
                onToggle.invoke()
            }
        }

    }

}
