/*
 * RecyclerView holder for one geofence list row; it only wraps the given view.
 */
package app.geofence.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GeofenceItemViewHolder extends RecyclerView.ViewHolder {
    public GeofenceItemViewHolder(View view) {
        super(view);
    }
}
