/*
 * Groups a dialog card's root layout, two buttons, an icon and two text views; bind looks each
 * child up by id beneath the given view, and the constructor stores every reference unchanged.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evbeno.user.R;
import com.google.android.material.button.MaterialButton;

public final class CardViewHolder {
    public final LinearLayout root;
    public final MaterialButton primaryButton, secondaryButton;
    public final ImageView icon;
    public final TextView  titleText, subtitleText;

    public CardViewHolder(LinearLayout root,
                          MaterialButton p, MaterialButton s,
                          ImageView i, TextView t, TextView sub) {
        this.root = root;
        primaryButton = p; secondaryButton = s; icon = i; titleText = t; subtitleText = sub;
    }

    /** The views of the two-button dialog. */
    public static CardViewHolder bind(View view) {
        // The passed view must itself be a LinearLayout or the cast throws ClassCastException;
        // findViewById returns null for any id missing beneath it, and that null is stored as is.
        return new CardViewHolder((LinearLayout) view,
                view.findViewById(R.id.dialogPrimaryButton), view.findViewById(R.id.dialogSecondaryButton),
                view.findViewById(R.id.dialogIcon), view.findViewById(R.id.dialogBodyText), view.findViewById(R.id.dialogTitleText));
    }
}
