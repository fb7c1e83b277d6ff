package app.geofence.viewmodel;

import androidx.lifecycle.G_2;
import androidx.lifecycle.X_2;

import geofencestate.GeofenceEditState;

/**
 * Creates its own state and events on construction. Both fields are final and never reassigned.
 */
public final class GeofenceEditViewModel extends X_2 {
    public final G_2 events;
    public final GeofenceEditState state;

    public GeofenceEditViewModel() {
        GeofenceEditState editState = new GeofenceEditState();
        this.state = editState;
        this.events = new G_2();
    }
}
