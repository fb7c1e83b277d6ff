package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The month bar of the statistics screen (footer): next month (buttonOne), previous month
 * (buttonTwo), the calendar button (buttonThree) and, in its panel, the month's text (buttonFour),
 * both of which open the month and year picker.
 */
public final class ContentBinding {
    public final ConstraintLayout footer;
    public final ImageButton buttonOne;
    public final ImageButton buttonTwo;
    public final ImageButton buttonThree;
    public final LinearLayout panel;
    public final TextView buttonFour;
    public final ImageButton ibNextMonth;
    public final ImageButton ibPreviousMonth;
    public final TextView tvMonth;

    public ContentBinding(ConstraintLayout footer, ImageButton next, ImageButton previous, ImageButton calendar,
                          LinearLayout panel, TextView month) {
        this.footer = footer;
        this.buttonOne = next;
        this.buttonTwo = previous;
        this.buttonThree = calendar;
        this.panel = panel;
        this.buttonFour = month;
        this.ibNextMonth = next;
        this.ibPreviousMonth = previous;
        this.tvMonth = month;
    }

    public View getRoot() {
        return footer;
    }
}
