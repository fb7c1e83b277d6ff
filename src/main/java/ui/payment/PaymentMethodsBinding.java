/*
 * Typed holder for the views of the payment methods screen: a ConstraintLayout root, a
 * LinearLayout container, a RecyclerView list and two MaterialButtons, all built by inflate.
 */
package ui.payment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.evbeno.paymentmethods.R;

public final class PaymentMethodsBinding {

    public final ConstraintLayout root;
    public final LinearLayout container;
    public final RecyclerView methodsList;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;

    public PaymentMethodsBinding(ConstraintLayout constraintLayout, MaterialButton materialButton,
                                  MaterialButton materialButton2, LinearLayout linearLayout, RecyclerView recyclerView) {
        this.root = constraintLayout;
        this.primaryButton = materialButton;
        this.secondaryButton = materialButton2;
        this.container = linearLayout;
        this.methodsList = recyclerView;
    }

    /** Inflates layout fragment_payment_methods and finds its views. */
    public static PaymentMethodsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, LayoutInflater returns the parent instead of the inflated
        // layout, so this cast and the lookups below then apply to the parent.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.fragment_payment_methods, parent, attachToParent);
        // findViewById returns null for an id it cannot find, and that null is stored in the field
        // as is; the argument order must match the constructor: primary, secondary, container,
        // list.
        return new PaymentMethodsBinding(root, root.findViewById(R.id.primaryButton), root.findViewById(R.id.secondaryButton),
                root.findViewById(R.id.container), root.findViewById(R.id.methodsList));
    }
}
