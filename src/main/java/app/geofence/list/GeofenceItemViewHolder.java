package app.geofence.list;

import android.view.View;

import androidx.recyclerview.widget.E_2;

/**
 * Holds only the item view passed to the superclass and adds no fields.
 */
public final class GeofenceItemViewHolder extends E_2 {
    public GeofenceItemViewHolder(View view) {
        super(view);
    }
}
