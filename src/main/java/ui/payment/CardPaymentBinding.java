package ui.payment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evbeno.paymentmethods.R;

/**
 * The views of one row of the card list (layout card_payment_method).
 */
public final class CardPaymentBinding {

    public final View root;
    public final TextView tvCardPan;
    public final TextView tvExpDate;
    public final CheckBox cbIsActive;
    public final LinearLayout llExpiredCard;
    public final MaterialButton btnUpdateCard;
    public final ImageView ivDelete;

    private CardPaymentBinding(View root) {
        this.root = root;
        tvCardPan = ViewBindings.findChildViewById(root, R.id.tvCardPan);
        tvExpDate = ViewBindings.findChildViewById(root, R.id.tvExpDate);
        cbIsActive = ViewBindings.findChildViewById(root, R.id.cbIsActive);
        llExpiredCard = ViewBindings.findChildViewById(root, R.id.llExpiredCard);
        btnUpdateCard = ViewBindings.findChildViewById(root, R.id.btnUpdateCard);
        ivDelete = ViewBindings.findChildViewById(root, R.id.ivDelete);
    }

    public static CardPaymentBinding bind(View view) {
        return new CardPaymentBinding(view);
    }
}
