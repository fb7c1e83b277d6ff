/*
 * Geofence event carrying the selected GeofenceShape, with equals, hashCode and toString all based
 * on that one field.
 */
package app.geofence;

public final class SelectedTypeState extends GeoEvent {
    public final GeofenceShape type;



    public SelectedTypeState(GeofenceShape type) {
        super(0);
        this.type = type;
    }


    @Override
    public final String toString() {
        return  "SelectedType(type=" + this.type + ")";
    }


    @Override
    public final int hashCode() {
        return this.type.hashCode();
    }


    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof SelectedTypeState)) {
                return false;
            }

            SelectedTypeState that = (SelectedTypeState) other;
            // Uses !=, so two states are equal only when they hold the same GeofenceShape
            // reference.
            if (this.type != that.type) {
                return false;
            }
        }

        return true;
    }
}
