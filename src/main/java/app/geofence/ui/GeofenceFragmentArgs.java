/*
 * Navigation arguments for the geofence screen. fromBundle reads them into a value map, and the
 * getters, equals, hashCode and toString all read from that map.
 */
package app.geofence.ui;

import android.os.Bundle;

import java.util.HashMap;

public class GeofenceFragmentArgs implements androidx.navigation.NavArgs {
    public final HashMap values = new HashMap();

    private GeofenceFragmentArgs() {
    }

    public static GeofenceFragmentArgs fromBundle(Bundle bundle) {
        GeofenceFragmentArgs geofenceFragmentArgs = new GeofenceFragmentArgs();
        bundle.setClassLoader(GeofenceFragmentArgs.class.getClassLoader());
        // geofenceId is required. A key that is present with a null value is still accepted and
        // stored as null.
        if (bundle.containsKey("geofenceId")) {
            String string = bundle.getString("geofenceId");
            HashMap map = geofenceFragmentArgs.values;
            map.put("geofenceId", string);
            if (bundle.containsKey("isGeofenceActive")) {
                map.put("isGeofenceActive", Boolean.valueOf(bundle.getBoolean("isGeofenceActive")));
            } else {
                // isGeofenceActive is optional and defaults to false, so after fromBundle both
                // keys are always in the map.
                map.put("isGeofenceActive", Boolean.FALSE);
            }
            return geofenceFragmentArgs;
        }
        throw new IllegalArgumentException("Required argument \"geofenceId\" is missing and does not have an android:defaultValue");
    }

    public final String getGeofenceId() {
        return (String) this.values.get("geofenceId");
    }

    public final boolean isGeofenceActive() {
        // Unboxes the stored Boolean. fromBundle always stores one, so this works for every
        // instance that fromBundle creates.
        return (Boolean) this.values.get("isGeofenceActive");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GeofenceFragmentArgs geofenceFragmentArgs = (GeofenceFragmentArgs) obj;
        HashMap map = this.values;
        boolean hasGeofenceId = map.containsKey("geofenceId");
        HashMap map2 = geofenceFragmentArgs.values;
        if (hasGeofenceId != map2.containsKey("geofenceId")) {
            return false;
        }
        // Ids are compared null-safely, and the active flags are compared only when the ids match.
        if (getGeofenceId() == null ? geofenceFragmentArgs.getGeofenceId() == null : getGeofenceId().equals(geofenceFragmentArgs.getGeofenceId())) {
            return map.containsKey("isGeofenceActive") == map2.containsKey("isGeofenceActive") && isGeofenceActive() == geofenceFragmentArgs.isGeofenceActive();
        }
        return false;
    }

    public final int hashCode() {
        // The hash is 31*(31 + id hash) + active flag. For example, a null id with active true
        // gives 31*31 + 1 = 962.
        return (isGeofenceActive() ? 1 : 0) + (((getGeofenceId() != null ? getGeofenceId().hashCode() : 0) + 31) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("GeofenceFragmentArgs{geofenceId=");
        sb.append(getGeofenceId());
        sb.append(", isGeofenceActive=");
        sb.append(isGeofenceActive());
        sb.append("}");
        return sb.toString();
    }
}
