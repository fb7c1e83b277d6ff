package buttons

import android.view.View

/** Passes a click of the rounded button's click area on to its listener. */
class ClickAreaListener(private val listener: View.OnClickListener, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) = listener.onClick(v)
}
