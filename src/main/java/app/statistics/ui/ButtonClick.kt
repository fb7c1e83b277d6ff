package app.statistics.ui

import app.consent.ClickCallback

/** The OK of the statistics notice: the dialog just closes. */
class ButtonClick : ClickCallback {
    override fun onClick() {}
}
