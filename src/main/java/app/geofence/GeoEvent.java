/*
 * Abstract base for the geofence state events, whose int constructor argument is ignored.
 */
package app.geofence;

public abstract class GeoEvent {
    public GeoEvent(int marker) {
        this();
    }

    private GeoEvent(){}
}
