package geofencestate

import app.auth2.AuthRepository

/** The repository behind the sign-in screens' view model. */
class GeofenceEditState {
    val repository = AuthRepository()
}
