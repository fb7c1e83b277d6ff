package ui.picker

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.evbeno.user.ui.plate.pickerHelper.PickerLayoutManager

class PickerSnapHelper : SnapHelper() {

    /**
     * Basic overrides needed
     * - [findTargetSnapPosition] Snap to next / previous view based on velocity
     * - [findSnapView] Final view when snap has been settled
     * - [calculateDistanceToFinalSnap] Calculate the distance to translate to adjust positioning when settled state has been reached
     */

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager?, velocityX: Int, velocityY: Int): Int {
        return RecyclerView.NO_POSITION // No fling target; settling uses findSnapView
    }

    // Calculates the distance to the final snap position.
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        // Only works with PickerLayoutManager; any other layout manager throws ClassCastException
        // here.
        val pickerLayoutManager = layoutManager as PickerLayoutManager

        val current = IntArray(2)

        // Views are aligned on the Y axis only.
        current[0] = 0
        // Positive means the view centre is below the list centre. With height 600 and a centre of
        // 420, dy is 120.
        current[1] = pickerLayoutManager.getViewCenter(targetView) - pickerLayoutManager.height / 2

        return current
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        return (layoutManager as PickerLayoutManager).findCenterView()
    }
}
