package app.camera

import android.view.View

class ActionClickListener(private val logic: Function0<Unit>) :
    View.OnClickListener {

    // The type only tells the call sites apart; every kind runs the same action
    constructor(logic: Function0<Unit>, type: Int) : this(logic)

    /**
     * The clicked view is ignored, so the same action runs for every view.
     */
    override fun onClick(view: View?) {
        logic()
    }
}
