package app.ui.input

import android.view.KeyEvent
import android.widget.TextView

/** Runs the logic when the keyboard's action key is pressed. */
class LogicEditorActionListener(private val logic: () -> Unit) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        logic()
        return true
    }
}
