package app.helpers

import android.Manifest

/** The permission sets that the screens ask for together. */
object PermissionLists {
    val storagePermissions =
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** What a download into the public folders asks for (before scoped storage). */
    val legacyStoragePermissions = Manifest.permission.WRITE_EXTERNAL_STORAGE

    val fineLocationPermissions get() = Location.fineLocationPermissions

    /** What the dash-cam's Wi-Fi join asks for (scanning and joining need the location). */
    val locationPermissions get() = Location.fineLocationPermissions

    /** What exporting videos to the gallery asks for (before scoped storage). */
    val mediaPermissions get() = storagePermissions

    object Location {
        val fineLocationPermissions =
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
