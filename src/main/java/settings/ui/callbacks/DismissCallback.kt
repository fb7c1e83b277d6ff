package settings.ui.callbacks

import app.consent.ClickCallback

/** A dialog button that only closes its dialog. */
class DismissCallback : ClickCallback {
    override fun onClick() {}
}
