/*
 * Resizes a ViewPager2 to the natural height of a view.
 */
package app.geofence.ui

import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2

class MeasurePagerHeight(private val view: View, private val pager: ViewPager2) : Runnable {

    override fun run() {
        // Width is fixed to the view's current width and height is left unspecified, so the
        // measured height is what the content needs at that width; before layout the width is
        // zero.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val layoutParams: ViewGroup.LayoutParams = pager.getLayoutParams()
        layoutParams.height = view.getMeasuredHeight()
        pager.setLayoutParams(layoutParams)
    }
}
