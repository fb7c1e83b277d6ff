package ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * What a field holds depends on the constructor. cardView may be a TextView or a button, and
 * subtitleView may be a card view, so readers must cast according to how the holder was built.
 */
public final class CardHolder {

    public final Object cardView;
    public final Object primaryButton;
    public final Object subtitleView;

    /**
     * The LinearLayout argument is not stored by any constructor.
     */
    public CardHolder(LinearLayout linearLayout, MaterialCardView materialCardView, MaterialButton materialButton, TextView textView) {
        this.cardView = materialCardView;
        this.primaryButton = materialButton;
        this.subtitleView = textView;
    }

    public CardHolder(MaterialButton materialButton, TextView textView, TextView textView2) {
        this.primaryButton = materialButton;
        this.cardView = textView;
        this.subtitleView = textView2;
    }

    /**
     * Unlike the first constructor, the second argument here goes to primaryButton.
     */
    public CardHolder(LinearLayout linearLayout, Object obj, Object obj2, Object obj3) {
        this.primaryButton = obj;
        this.cardView = obj2;
        this.subtitleView = obj3;
    }

    public CardHolder(MaterialCardView materialCardView, MaterialButton materialButton, MaterialButton materialButton2) {
        this.subtitleView = materialCardView;
        this.primaryButton = materialButton;
        this.cardView = materialButton2;
    }
}
