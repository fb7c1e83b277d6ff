package ui.payment;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Keeps direct references to the payment methods screen's views.
 */
public final class PaymentMethodsBinding {

    public final LinearLayout container;
    public final RecyclerView methodsList;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;

    /**
     * The first button becomes primaryButton, the second becomes secondaryButton.
     */
    public PaymentMethodsBinding(ConstraintLayout constraintLayout, MaterialButton materialButton,
                                  MaterialButton materialButton2, LinearLayout linearLayout, RecyclerView recyclerView) {
        this.primaryButton = materialButton;
        this.secondaryButton = materialButton2;
        this.container = linearLayout;
        this.methodsList = recyclerView;
    }
}
