package app.geofencing.nav

import app.consent.ClickCallback

/** The intro dialog's cancel: nothing besides the dialog closing itself. */
class GeofencingTutorialAction : ClickCallback {
    override fun onClick() {}
}
