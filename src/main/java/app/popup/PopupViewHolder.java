package app.popup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import functions.NoArgFunction;

/**
 * Holds the views of the popup and its click callback.
 */
public final class PopupViewHolder {
    /**
     * Every field starts null and nothing here assigns them. Code that shows the popup must fill
     * each view, and onClickCallback, before use.
     */
    public TextView captionText;
    public TextView titleText;
    public MaterialCardView firstCard;
    public MaterialCardView secondCard;
    public MaterialCardView thirdCard;
    public MaterialCardView fourthCard;
    public MaterialCardView fifthCard;
    public TextView hintText;
    public MaterialButton primaryButton;
    public MaterialButton secondaryButton;
    public ImageView imageView;
    public TextView bodyText;
    public PopupWindow popupWindow;
    public NoArgFunction onClickCallback;
    public LinearLayout linearLayout;
}
