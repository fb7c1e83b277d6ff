/*
 * Carries a popup's views and click callback, which stay null until assigned since the constructor
 * sets only the fragment. It also shows the notifications-off dialog through that fragment.
 */
package app.popup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.evbeno.home.R;
import com.evbeno.home.ui.fragment.HomeFragment;

import app.consent.InfoDialog;
import app.consent.InfoTwoButtonDialogFragment;
import app.consent.OneButton;
import app.consent.TwoButton;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Holds the views of the popup and its click callback.
 */
public final class PopupViewHolder {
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
    public Function0<Unit> onClickCallback;
    public LinearLayout linearLayout;

    /**
     * Supplies the strings, context, app storage and dialog display that show relies on.
     */
    private HomeFragment fragment;

    public PopupViewHolder(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /** The "notifications are off" prompt: turn them on in the settings, or don't ask again. */
    public final void show() {
        // The dialog is fully built, info first and then buttons, before showDialog hands it to
        // the fragment.
        InfoTwoButtonDialogFragment dialog = new InfoTwoButtonDialogFragment();
        dialog.setInfo(new InfoDialog(R.drawable.ic_notifications_off, fragment.getString(R.string.notifications_off_title),
                fragment.getString(R.string.notifications_off_body)));
        // Both actions run later on click, so the fragment must still be attached then, as
        // requireContext throws otherwise. The second action stores true under
        // "showNotificationDisabled" via putBoolean2, a key that must match wherever it is read.
        dialog.setButton(new TwoButton(
                new OneButton(fragment.getString(R.string.notifications_off_enable), () -> {
                    // EXTRA_APP_PACKAGE names this app's own package, so the settings screen opens
                    // on this app's notification settings.
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, fragment.requireContext().getPackageName());
                    fragment.startActivity(intent);
                }),
                new OneButton(fragment.getString(R.string.notifications_off_never), () ->
                        fragment.getApp().getStorage().putBoolean2("showNotificationDisabled", true))));
        fragment.showDialog(dialog);
    }
}
