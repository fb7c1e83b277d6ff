package app.geofence.ui;

import app.consent.ClickCallback;

import com.evbeno.geofencing.ui.fragment.GeofenceFragment;

public final class GeofenceNavigator implements ClickCallback {
    public final GeofenceFragment fragment;
    public final int mode;

    public GeofenceNavigator(GeofenceFragment geofenceFragment, int mode) {
        this.mode = mode;
        this.fragment = geofenceFragment;
    }

    @Override
    public void onClick() {
        int currentMode = this.mode;
        GeofenceFragment geofenceFragment = this.fragment;
        // All branches make the same call on the fragment's NavController, so mode does not change
        // the outcome.
        switch (currentMode) {
            case 1:
                androidx.navigation.fragment.a_2.a(geofenceFragment).p();
                break;
            case 2:
                androidx.navigation.fragment.a_2.a(geofenceFragment).p();
                break;
            default:
                androidx.navigation.fragment.a_2.a(geofenceFragment).p();
                break;
        }
    }
}
