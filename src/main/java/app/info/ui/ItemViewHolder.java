/*
 * RecyclerView holder that only wraps the given item view, adding no fields or binding logic.
 */
package app.info.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
