package helpers

/** The permission sets the geofence map asks for (fine location). */
typealias PermissionConstants = app.helpers.PermissionLists.Location
