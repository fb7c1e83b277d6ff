/*
 * Keeps the PaymentMethodsAppBar handed to the constructor so callers can reach it after the
 * layout is built.
 */
package ui.payment;

import android.widget.LinearLayout;

import com.evbeno.paymentmethods.ui.appbar.PaymentMethodsAppBar;

public final class PaymentMethodsAppBarHolder {

    public final PaymentMethodsAppBar appBar;

    public PaymentMethodsAppBarHolder(LinearLayout linearLayout, PaymentMethodsAppBar paymentMethodsAppBar) {
        this.appBar = paymentMethodsAppBar;
    }
}
