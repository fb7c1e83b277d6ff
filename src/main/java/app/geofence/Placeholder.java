/*
 * Final class with no state, whose int constructor argument is ignored.
 */
package app.geofence;

public final class Placeholder {
    public Placeholder(int marker) {
        this();
    }

    private Placeholder() {
    }
}
