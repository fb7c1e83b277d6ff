/*
 * Geofence event carrying a GeoMode, with equality, hashing and printing all based on that one
 * field.
 */
package app.geofence;

public final class GeoModeState extends GeoEvent {
    public final GeoMode geoMode;

    public GeoModeState(GeoMode geoMode) {
        super(0);
        this.geoMode = geoMode;
    }


    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof GeoModeState)) {
                return false;
            }

            GeoModeState that = (GeoModeState) other;
            // Uses != on the references, so two states are equal only when they hold the same
            // GeoMode object.
            if (this.geoMode != that.geoMode) {
                return false;
            }
        }

        return true;
    }


    @Override
    public final int hashCode() {
        // Hashes geoMode alone, which stays consistent with equals checking only that field.
        return this.geoMode.hashCode();
    }

    @Override
    public final String toString() {
        return "Mode(geoMode=" + this.geoMode + ")";
    }
}
