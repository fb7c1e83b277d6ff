/*
 * Runs the stored action whenever the view is clicked; kind only selects a branch, and all three
 * branches make the same call.
 */
package app.ui.common

import android.view.View

class ActionClickListener : View.OnClickListener {

    val action: () -> Unit
    val kind: Int

    constructor(action: () -> Unit, kind: Int) {
        this.kind = kind
        this.action = action
    }

    override fun onClick(v: View?) {
        when (this.kind) {
            0 -> this.action.invoke()
            1 -> this.action.invoke()
            else -> this.action.invoke()
        }
    }
}
