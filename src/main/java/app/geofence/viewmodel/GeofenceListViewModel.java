package app.geofence.viewmodel;

import androidx.lifecycle.G_2;
import androidx.lifecycle.X_2;

import geofencestate.GeofenceListState;

/**
 * Creates its own state and events on construction. Both fields are final and never reassigned.
 */
public final class GeofenceListViewModel extends X_2 {
    public final G_2 events;
    public final GeofenceListState state;

    public GeofenceListViewModel() {
        GeofenceListState listState = new GeofenceListState();
        this.state = listState;
        this.events = new G_2();
    }
}
