package login2

import app.consent.ClickCallback

/** The OK of the recovery failure dialog: it only closes the dialog. */
class OneButtonAction : ClickCallback {
    override fun onClick() {}
}
