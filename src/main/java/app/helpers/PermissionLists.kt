package app.helpers

import android.Manifest

/** The permission sets that the screens ask for together. */
object PermissionLists {
    object Location {
        val fineLocationPermissions =
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
