/*
 * Holds a dialog layout's two buttons, title and message. The root LinearLayout is accepted but
 * not kept. The first button argument becomes positiveButton and the second becomes
 * negativeButton.
 */
package ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class DialogViewHolder {

    public final MaterialButton negativeButton;
    public final MaterialButton positiveButton;
    public final TextView titleView;
    public final TextView messageView;

    public DialogViewHolder(LinearLayout linearLayout, MaterialButton materialButton, MaterialButton materialButton2, TextView textView, TextView textView2) {
        this.positiveButton = materialButton;
        this.negativeButton = materialButton2;
        this.titleView = textView;
        this.messageView = textView2;
    }
}
