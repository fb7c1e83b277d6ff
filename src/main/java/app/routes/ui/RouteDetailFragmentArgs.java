/*
 * Reads the required Route argument back out of a navigation Bundle. The constructor is private
 * and only fromBundle calls it, and fromBundle either stores a non-null route under "route" or
 * throws, so getRoute on any instance returns that route.
 */
package app.routes.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.evbeno.routes.ui.model.Route;

import java.io.Serializable;
import java.util.HashMap;

public class RouteDetailFragmentArgs implements NavArgs {
    public final HashMap values;

    private RouteDetailFragmentArgs() {
        this.values = new HashMap();
    }

    @NonNull
    public static RouteDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
        RouteDetailFragmentArgs routeDetailFragmentArgs = new RouteDetailFragmentArgs();
        // The class loader is set before the bundle is read so that a parcelled Route can be
        // rebuilt from it.
        bundle.setClassLoader(RouteDetailFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("route")) {
            // The route is read only if Route is Parcelable or Serializable; otherwise fromBundle
            // throws UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(Route.class) || Serializable.class.isAssignableFrom(Route.class)) {
                Route route = (Route) bundle.get("route");
                if (route != null) {
                    routeDetailFragmentArgs.values.put("route", route);
                    return routeDetailFragmentArgs;
                }
                // A key that is present but mapped to null is rejected just like a missing key,
                // though with a different message.
                throw new IllegalArgumentException("Argument \"route\" is marked as non-null but was passed a null value.");
            }
            throw new UnsupportedOperationException(Route.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        throw new IllegalArgumentException("Required argument \"route\" is missing and does not have an android:defaultValue");
    }

    @NonNull
    public final Route getRoute() {
        return (Route) this.values.get("route");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RouteDetailFragmentArgs routeDetailFragmentArgs = (RouteDetailFragmentArgs) obj;
        if (this.values.containsKey("route") != routeDetailFragmentArgs.values.containsKey("route")) {
            return false;
        }
        if (getRoute() != null) {
            if (!getRoute().equals(routeDetailFragmentArgs.getRoute())) {
                return false;
            }
            return true;
        }
        if (routeDetailFragmentArgs.getRoute() != null) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // For a route whose hashCode is 7, this gives 31 + 7 = 38; unlike the directions class, no
        // action id is mixed in.
        return 31 + (getRoute() != null ? getRoute().hashCode() : 0);
    }

    public final String toString() {
        return "RouteDetailFragmentArgs{route=" + getRoute() + "}";
    }
}
