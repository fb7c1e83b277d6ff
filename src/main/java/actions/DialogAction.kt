package actions

import app.ui.BaseActivity

/**
 * A dialog button's action: kind 0 leaves the self-link screen by logging out (the exit button of
 * its leave dialog); a callback action runs the callback.
 */
class DialogAction : ActionHolder {

    constructor(activity: BaseActivity, kind: Int) : super(activity, kind)

    constructor(callback: () -> Unit) : super(callback, 1)

    @Suppress("UNCHECKED_CAST")
    override fun perform() {
        when (kind) {
            0 -> {
                val activity = view as BaseActivity
                activity.app.logout()
                activity.finishAffinity()
            }
            else -> (view as () -> Unit).invoke()
        }
    }
}
