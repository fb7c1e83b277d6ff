/*
 * Click callback that closes the geofence screen by popping the fragment's navigation back stack.
 * Every mode, whether 1, 2 or any other value, performs the same pop.
 */
package app.geofence.ui;

import androidx.navigation.fragment.NavHostFragment;

import app.consent.ClickCallback;

import com.evbeno.geofencing.ui.fragment.GeofenceFragment;

public final class GeofenceNavigator implements ClickCallback {
    public final GeofenceFragment fragment;
    /**
     * Only picks the switch branch in onClick, and no branch behaves differently.
     */
    public final int mode;

    public GeofenceNavigator(GeofenceFragment geofenceFragment, int mode) {
        this.mode = mode;
        this.fragment = geofenceFragment;
    }

    @Override
    public void onClick() {
        int currentMode = this.mode;
        GeofenceFragment geofenceFragment = this.fragment;
        switch (currentMode) {
            case 1:
                // popBackStack returns to the previous destination, and its boolean result is not
                // used here.
                NavHostFragment.findNavController(geofenceFragment).popBackStack();
                break;
            case 2:
                NavHostFragment.findNavController(geofenceFragment).popBackStack();
                break;
            default:
                NavHostFragment.findNavController(geofenceFragment).popBackStack();
                break;
        }
    }
}
