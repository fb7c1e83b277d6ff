package ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * What a field holds depends on the constructor. secondView may be a TextView or a button, and
 * thirdView may be a card view, so readers must cast according to how the holder was built.
 */
public final class CardHolder {

    public final Object secondView;
    public final Object firstView;
    public final Object thirdView;

    /**
     * The LinearLayout argument is not stored by any constructor.
     */
    public CardHolder(LinearLayout linearLayout, MaterialCardView materialCardView, MaterialButton materialButton, TextView textView) {
        this.secondView = materialCardView;
        this.firstView = materialButton;
        this.thirdView = textView;
    }

    public CardHolder(MaterialButton materialButton, TextView textView, TextView textView2) {
        this.firstView = materialButton;
        this.secondView = textView;
        this.thirdView = textView2;
    }

    /**
     * Unlike the first constructor, the second argument here goes to firstView.
     */
    public CardHolder(LinearLayout linearLayout, Object obj, Object obj2, Object obj3) {
        this.firstView = obj;
        this.secondView = obj2;
        this.thirdView = obj3;
    }

    public CardHolder(MaterialCardView materialCardView, MaterialButton materialButton, MaterialButton materialButton2) {
        this.thirdView = materialCardView;
        this.firstView = materialButton;
        this.secondView = materialButton2;
    }
}
