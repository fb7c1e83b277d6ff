/*
 * Click handler on the geofence management screen. It navigates to the geofence screen with a
 * bundle shaped the way GeofenceFragmentArgs.fromBundle reads it.
 */
package app.geofence.ui;

import com.evbeno.geofencing.R;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.evbeno.geofencing.ui.fragment.GeofenceManagementFragment;

import java.util.HashMap;

public final class GeofenceManageClickListener implements View.OnClickListener {
    public final GeofenceManagementFragment fragment;
    /**
     * Selects a branch in onClick. Both branches build the same bundle and take the same action.
     */
    public final int mode;

    public GeofenceManageClickListener(GeofenceManagementFragment geofenceManagementFragment, int mode) {
        this.mode = mode;
        this.fragment = geofenceManagementFragment;
    }

    @Override
    public final void onClick(View view) {
        int currentMode = this.mode;
        GeofenceManagementFragment geofenceManagementFragment = this.fragment;
        switch (currentMode) {
            case 0: {
                // Finds the NavController that hosts this fragment. The destination is reached
                // through the management-to-geofence action.
                NavController controller = NavHostFragment.findNavController(geofenceManagementFragment);
                HashMap map = new HashMap();
                // Storing null under the key makes containsKey true, so the bundle carries
                // geofenceId as null, and fromBundle accepts that as present.
                map.put("geofenceId", null);
                Bundle bundle = new Bundle();
                if (map.containsKey("geofenceId")) {
                    bundle.putString("geofenceId", (String) map.get("geofenceId"));
                }
                // No isGeofenceActive entry is ever put in this map, so this check always falls to
                // the else branch and writes false.
                if (map.containsKey("isGeofenceActive")) {
                    bundle.putBoolean("isGeofenceActive", (Boolean) map.get("isGeofenceActive"));
                } else {
                    bundle.putBoolean("isGeofenceActive", false);
                }
                // Opens the geofence screen without an existing geofence.
                controller.navigate(R.id.action_geofenceManagementFragment_to_geofenceFragment, bundle, null);
                break;
            }
            default: {
                NavController controller = NavHostFragment.findNavController(geofenceManagementFragment);
                HashMap map = new HashMap();
                map.put("geofenceId", null);
                Bundle bundle = new Bundle();
                if (map.containsKey("geofenceId")) {
                    bundle.putString("geofenceId", (String) map.get("geofenceId"));
                }
                if (map.containsKey("isGeofenceActive")) {
                    bundle.putBoolean("isGeofenceActive", (Boolean) map.get("isGeofenceActive"));
                } else {
                    bundle.putBoolean("isGeofenceActive", false);
                }
                // Same action, null id and false flag as the mode 0 branch.
                controller.navigate(R.id.action_geofenceManagementFragment_to_geofenceFragment, bundle, null);
                break;
            }
        }
    }
}
