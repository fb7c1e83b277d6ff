package actions

import app.consent.ClickCallback

/**
 * Holds a view or a target with a kind. As a dialog button's logic (a ClickCallback), perform()
 * does what the kind says; kind 2 only holds the message view of the message dialog.
 */
open class ActionHolder(val view: Any, val kind: Int) : ClickCallback {

    open fun perform() {}

    override fun onClick() = perform()
}
