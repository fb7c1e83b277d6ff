package views

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/** A pager's page transformer that is told of each page it lays out. */
interface ViewReadyListener : ViewPager2.PageTransformer {
    fun onViewReady(view: View)

    override fun transformPage(page: View, position: Float) = onViewReady(page)
}
