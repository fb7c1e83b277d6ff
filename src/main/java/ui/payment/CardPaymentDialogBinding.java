package ui.payment;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.evbeno.paymentmethods.ui.input.CVV;
import com.evbeno.paymentmethods.ui.input.CardNumber;
import com.evbeno.paymentmethods.ui.input.ExpirationDate;
import com.evbeno.paymentmethods.ui.input.HolderName;

/**
 * The views of the add-card sheet (layout card_payment), as CardPaymentDialog found them.
 */
public final class CardPaymentDialogBinding {

    public final ConstraintLayout root;
    public final ImageView closeView;
    public final MaterialButton payButton;
    public final CardNumber numberInput;
    public final CVV cvvInput;
    public final ExpirationDate dateInput;
    public final HolderName holderInput;

    public CardPaymentDialogBinding(ConstraintLayout root, ImageView closeView, MaterialButton payButton,
                                    CardNumber numberInput, CVV cvvInput, ExpirationDate dateInput, HolderName holderInput) {
        this.root = root;
        this.closeView = closeView;
        this.payButton = payButton;
        this.numberInput = numberInput;
        this.cvvInput = cvvInput;
        this.dateInput = dateInput;
        this.holderInput = holderInput;
    }
}
