/*
 * Orders workshops nearest first. Each key is the stored distance string when it is not "null",
 * otherwise a value computed from the last known location, otherwise the workshop name.
 */
package app.citas

import app.model.Workshop
import com.evbeno.user.core.App
import java.util.Comparator

class DistanceComparator : Comparator<Workshop> {
    override fun compare(o1: Workshop, o2: Workshop): Int {
        // Double.valueOf throws NumberFormatException for any non-numeric string other than
        // "null".
        val d1: Comparable<*> = if (o1.distance != "null") {
            java.lang.Double.valueOf(o1.distance)
        } else {
            if (App.instance.getLastKnownLocation() != null) {
                o1.distanceFrom(App.instance.getLastKnownLocation()!!)
            } else {
                o1.nombreTaller
            }
        }
        val d2: Comparable<*> = if (o2.distance != "null") {
            java.lang.Double.valueOf(o2.distance)
        } else {
            if (App.instance.getLastKnownLocation() != null) {
                o2.distanceFrom(App.instance.getLastKnownLocation()!!)
            } else {
                o2.nombreTaller
            }
        }
        // When one key is a name and the other is not, the name sorts last, e.g. 2.5 against
        // "Taller" returns -1.
        if ((d1 is String) != (d2 is String)) return if (d1 is String) 1 else -1
        // Both keys are of the same kind here, so their natural ordering applies.
        return compareValues(d1, d2)
    }
}
