package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evbeno.user.ui.loading.HelloLoading;

/**
 * The statistics screen's header: the chosen bar (llDateSelected: its value and its date) or, with
 * no bar chosen, what the chart shows (llNoDateSelected) with the period; its skeleton (notice)
 * shows while there is no content.
 */
public final class HeaderBinding {
    public final ConstraintLayout root;
    public final LinearLayout llDateSelected;
    public final LinearLayout llNoDateSelected;
    public final TextView tvDateSelectedTitle;
    public final TextView tvDateSelectedDescription;
    public final TextView tvNoDateSelected;
    public final TextView tvPeriod;
    public final HelloLoading notice;
    public final TextView subtitleA;
    public final TextView subtitleB;
    public final TextView stat2;
    public final TextView footerLeft;

    public HeaderBinding(ConstraintLayout root, LinearLayout llDateSelected, LinearLayout llNoDateSelected,
                         TextView tvDateSelectedTitle, TextView tvDateSelectedDescription, TextView tvNoDateSelected,
                         TextView tvPeriod, HelloLoading notice) {
        this.root = root;
        this.llDateSelected = llDateSelected;
        this.llNoDateSelected = llNoDateSelected;
        this.tvDateSelectedTitle = tvDateSelectedTitle;
        this.tvDateSelectedDescription = tvDateSelectedDescription;
        this.tvNoDateSelected = tvNoDateSelected;
        this.tvPeriod = tvPeriod;
        this.notice = notice;
        this.subtitleA = tvNoDateSelected;
        this.subtitleB = tvPeriod;
        this.stat2 = tvDateSelectedTitle;
        this.footerLeft = tvDateSelectedDescription;
    }
}
