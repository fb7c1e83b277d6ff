package app.ui.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/**
 * Bundles one card's buttons, icon and texts for reuse.
 */
public final class CardViewHolder {
    public final MaterialButton primaryButton, secondaryButton;
    public final ImageView icon;
    public final TextView  titleText, subtitleText;

    /**
     * All fields are final, so a holder keeps these views for its whole lifetime.
     */
    public CardViewHolder(LinearLayout root,
                          MaterialButton p, MaterialButton s,
                          ImageView i, TextView t, TextView sub) {
        primaryButton = p; secondaryButton = s; icon = i; titleText = t; subtitleText = sub;
    }
}
