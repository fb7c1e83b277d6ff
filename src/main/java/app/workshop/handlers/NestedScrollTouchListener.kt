/*
 * Turns nested scrolling on for the RecyclerView while a touch is down or moving, and turns it off
 * when the touch lifts.
 */
package app.workshop.handlers

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NestedScrollTouchListener(
    private val recyclerView: RecyclerView
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                recyclerView.isNestedScrollingEnabled = true
            }
            MotionEvent.ACTION_UP -> {
                recyclerView.isNestedScrollingEnabled = false
            }
            MotionEvent.ACTION_MOVE -> {
                recyclerView.isNestedScrollingEnabled = true
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false
    }
}
