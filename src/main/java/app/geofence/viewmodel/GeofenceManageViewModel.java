package app.geofence.viewmodel;

import androidx.lifecycle.G_2;
import androidx.lifecycle.X_2;

import geofencestate.GeofenceManageState;

/**
 * Creates its own state and events on construction. Both fields are final and never reassigned.
 */
public final class GeofenceManageViewModel extends X_2 {
    public final G_2 events;
    public final GeofenceManageState state;

    public GeofenceManageViewModel() {
        GeofenceManageState manageState = new GeofenceManageState();
        this.state = manageState;
        this.events = new G_2();
    }
}
