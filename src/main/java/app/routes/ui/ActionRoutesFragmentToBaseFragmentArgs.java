/*
 * Navigation directions for one action that carries a single required Route. The constructor
 * stores the route in a map under the key "route", getArguments copies it into a Bundle, and
 * getActionId names the action. equals, hashCode and toString are all built from that route, so
 * two instances holding equal routes compare equal.
 */
package app.routes.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.evbeno.routes.R;
import com.evbeno.routes.ui.model.Route;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionRoutesFragmentToBaseFragmentArgs implements NavDirections {
    public final HashMap args = new HashMap();

    public ActionRoutesFragmentToBaseFragmentArgs(@NonNull Route route) {
        // The annotation alone does not stop a null from Java callers, so the check is made here
        // and args always holds a non-null route.
        if (route == null) {
            throw new IllegalArgumentException("Argument \"route\" is marked as non-null but was passed a null value.");
        }
        this.args.put("route", route);
    }

    @Override // androidx.navigation.NavDirections
    @NonNull
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.args.containsKey("route")) {
            Route route = (Route) this.args.get("route");
            // Parcelable is checked first, so a Route that implements both interfaces goes in as a
            // Parcelable; a null route would also take this branch, because casting null succeeds.
            if (Parcelable.class.isAssignableFrom(Route.class) || route == null) {
                bundle.putParcelable("route", (Parcelable) Parcelable.class.cast(route));
            } else if (Serializable.class.isAssignableFrom(Route.class)) {
                bundle.putSerializable("route", (Serializable) Serializable.class.cast(route));
            } else {
                // This is reached only if Route implements neither interface, and it is raised
                // when the bundle is built rather than at construction.
                throw new UnsupportedOperationException(Route.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    @Override // androidx.navigation.NavDirections
    public int getActionId() {
        return R.id.action_routesFragment_to_baseFragment;
    }

    @NonNull
    public Route getRoute() {
        return (Route) this.args.get("route");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ActionRoutesFragmentToBaseFragmentArgs actionRoutesFragmentToBaseFragmentArgs = (ActionRoutesFragmentToBaseFragmentArgs) o;
        // Both instances must agree on whether the key is present before their routes are compared
        // with Route.equals.
        if (this.args.containsKey("route") != actionRoutesFragmentToBaseFragmentArgs.args.containsKey("route")) {
            return false;
        }
        if (getRoute() != null) {
            if (!getRoute().equals(actionRoutesFragmentToBaseFragmentArgs.getRoute())) {
                return false;
            }
            return true;
        }
        if (actionRoutesFragmentToBaseFragmentArgs.getRoute() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The action id is mixed in; for a route whose hashCode is 5, this gives (5 + 31) * 31 +
        // actionId = 1116 + actionId.
        return ((getRoute() != null ? getRoute().hashCode() : 0) + 31) * 31 + R.id.action_routesFragment_to_baseFragment;
    }

    public String toString() {
        return "ActionRoutesFragmentToBaseFragment(actionId=" + getActionId() + "){route=" + getRoute() + "}";
    }
}
