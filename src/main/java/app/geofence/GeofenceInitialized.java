/*
 * Geofence event carrying one boolean that says whether the geofence is initialized, and that
 * boolean alone decides equality and hash.
 */
package app.geofence;

public final class GeofenceInitialized extends GeoEvent {
    public final boolean isGeofenceInitialized;

    public GeofenceInitialized(boolean isGeofenceInitialized) {
        super(0);
        this.isGeofenceInitialized = isGeofenceInitialized;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof GeofenceInitialized)) {
                return false;
            }

            GeofenceInitialized that = (GeofenceInitialized) other;
            if (isGeofenceInitialized != that.isGeofenceInitialized) {
                return false;
            }
        }

        return true;
    }


    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(isGeofenceInitialized);
    }

    @Override
    public final String toString() {
        // The printed label is DrawBack, not the class name, so an initialized state logs as
        // DrawBack(isGeofenceInitialized=true).
        return "DrawBack(isGeofenceInitialized=" + this.isGeofenceInitialized + ")";
    }
}
