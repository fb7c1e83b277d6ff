/*
 * Keeps two int resource id constants in a class that cannot be instantiated.
 */
package app.resources;

public final class ResourceIds {
    public static final int firstResId = -2130640896;
    public static final int nextResId = -2130640895;

    private ResourceIds() {
    }
}
