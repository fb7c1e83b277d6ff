/*
 * Scroll listener that keeps a NotificationFragment and sets its isDialogShown flag when any
 * scroll state change arrives.
 */
package app.notification.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.evbeno.notification.ui.fragment.NotificationFragment;

public final class NotificationScrollListener extends RecyclerView.OnScrollListener {
    public final NotificationFragment fragment;

    public NotificationScrollListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(final RecyclerView view, final int scrollState) {
        final NotificationFragment fragment = this.fragment;

        // Both arguments are ignored; after any call the flag is true, and this listener never
        // sets it back to false.
        if (!fragment.isDialogShown) {
            fragment.isDialogShown = true;
        }
    }
}
