/*
 * Lays out a vertical wheel picker for RecyclerView: items stack top to bottom at their measured
 * width, and the item spanning the parent's vertical midpoint counts as selected. fillLayout does
 * every pass, both from onLayoutChildren and after each scroll: it picks an anchor view, scraps
 * all children, rebuilds downward and then upward from the anchor's top, reports a changed
 * centered position and tells CenteredItem views their distance from center. savedState is shared
 * by these steps. Its pendingPosition, set by scrollToPosition or by a restore, is used by the
 * next fill to center that item, and selectedPosition remembers the last reported item.
 */
package com.evbeno.user.ui.plate.pickerHelper

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import androidx.recyclerview.widget.RecyclerView.Recycler
import androidx.recyclerview.widget.RecyclerView.State
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.evbeno.user.R

class PickerLayoutManager : LayoutManager() {
    // called with the adapter position of the item that ends up at the vertical center
    var onPositionChanged: (Int) -> Unit = { }

    /**
     * selectedPosition starts at 0, so a first layout that centers item 0 does not fire
     * onPositionChanged; only a different centered position does.
     */
    var savedState = SavedState()

    /** The wheel scrolls up and down; without this RecyclerView never asks scrollVerticallyBy. */
    override fun canScrollVertically(): Boolean = true

    /**
     * Finds the attached views with the lowest and highest adapter positions, limits dy when the
     * first or last item is attached, shifts all children by the amount kept and refills;
     * returning less than dy tells RecyclerView that the rest of the scroll was not used.
     */
    override fun scrollVerticallyBy(dy: Int, recycler: Recycler, state: State): Int {
        //get top most and bottom most view
        var topViewPosition = Int.MAX_VALUE
        var bottomViewPosition = Int.MIN_VALUE
        var topMostView: View? = null
        var bottomMostView: View? = null
        val childCount = childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val view = getChildAt(i)

                val viewPosition = getPosition(view!!)
                if (viewPosition < topViewPosition) {
                    topViewPosition = viewPosition
                    topMostView = view
                }
                if (viewPosition > bottomViewPosition) {
                    bottomViewPosition = viewPosition
                    bottomMostView = view
                }
            }
        }

        // calc allowable scroll amount
        var consumed = 0
        if (topMostView != null && bottomMostView != null) {
            consumed = dy
            if (dy < 0) {
                if (topViewPosition == 0) {
                    // Example with height 1000, dy -300 and item 0 centered at 400: topOffset =
                    // 400 - 500 = -100, consumed = max(-100, -300) = -100, so content moves down
                    // 100 and item 0 stops with its center on the midline; the last-item case
                    // mirrors this with coerceAtMost.
                    val topOffset = getViewCenter(topMostView) - height / 2
                    consumed = topOffset.coerceAtLeast(dy)
                }
            } else {
                if (bottomViewPosition == itemCount - 1) {
                    val bottomOffset = getViewCenter(bottomMostView) - height / 2
                    consumed = bottomOffset.coerceAtMost(dy)
                }
            }
        }
        //scroll vertically
        offsetChildrenVertical(-consumed)
        //fill next layout
        fillLayout(recycler)
        return consumed
    }

    /**
     * Midpoint of the decorated bounds in parent coordinates, e.g. top 400 and height 200 give
     * 500; subtracting height / 2 gives the offset used for clamping and for CenteredItem.
     */
    fun getViewCenter(view: View): Int {
        return getDecoratedTop(view) + getDecoratedMeasuredHeight(view) / 2
    }

    /**
     * Places the item with its center on the parent's midline: in a 1000-px-high parent a 200-px
     * item gets top 400. fillLayout only reads the anchor's top and position before scrapping it.
     */
    fun addAnchorView(position: Int, recycler: Recycler): View {
        val view = recycler.getViewForPosition(position).apply {
            addView(this)
            measureChildWithMargins(this, 0, 0)
            // decorated size of the view
            val viewWidth = getDecoratedMeasuredWidth(this)
            val viewHeight = getDecoratedMeasuredHeight(this)
            // initial position  of the view that will be used for alignment.
            val left = 0
            val top = this@PickerLayoutManager.height / 2 - viewHeight / 2
            layoutDecorated(
                this,
                left,
                top,
                left + viewWidth,
                top + viewHeight
            )
        }
        return view
    }

    /**
     * The anchor is the pending position if one is set (cleared so it applies once), item 0
     * centered when nothing is attached, or else child index 0, which is the first view the
     * previous downward pass added, so a scroll keeps its already shifted top.
     */
    fun fillLayout(recycler: Recycler) {
        // anchor position is one dedicated item that the rest of the views will align themselves against.
        val anchorPosition = savedState.pendingPosition
        val anchorView: View
        //if it is pending then we add an anchor view for alignment
        if (anchorPosition != NO_POSITION) {
            anchorView = addAnchorView(anchorPosition, recycler)
            savedState.pendingPosition =
                NO_POSITION
        } else if (childCount == 0) {
            //if childCount ==0 no view is rendered then we create one
            anchorView = addAnchorView(0, recycler)
        } else {
            // get the current view at 0 position.
            anchorView = getChildAt(0)!!
        }
        // Both values must be read before scrapping, because the anchor is detached next and then
        // fetched back from scrap by its position.
        var topBorder = getDecoratedTop(anchorView)
        val adapterPosition = getPosition(anchorView)

        // detach attached views, we will reuse and layout those again
        detachAndScrapAttachedViews(recycler)

        // lay out the anchor and the items below it until the bottom edge is reached
        var position = adapterPosition
        // The downward pass starts with the anchor itself and stops once a bottom reaches the
        // parent height or the items run out; e.g. with height 1000, anchor top 400 and 200-px
        // rows, it places three rows with bottoms 600, 800 and 1000.
        var bottomBorder = topBorder
        while (bottomBorder < height && position < itemCount) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val viewWidth = getDecoratedMeasuredWidth(view)
            val viewBottom = bottomBorder + getDecoratedMeasuredHeight(view)
            layoutDecorated(view, 0, bottomBorder, viewWidth, viewBottom)
            bottomBorder = viewBottom
            position++
            dispatchCenterOffset(view)
        }

        // lay out the items above the anchor until one would end above the top edge
        var i = adapterPosition - 1
        // Each earlier item is stacked directly above the previous one; the loop stops at the
        // first item whose bottom would be above 0, so a row that is only partly above the top
        // edge is still laid out.
        while (i >= 0) {
            val view = recycler.getViewForPosition(i)
            measureChildWithMargins(view, 0, 0)
            val viewWidth = getDecoratedMeasuredWidth(view)
            val viewHeight = getDecoratedMeasuredHeight(view)
            topBorder -= viewHeight
            val viewBottom = topBorder + viewHeight
            if (viewBottom < 0) {
                break
            }
            addView(view)
            layoutDecorated(view, 0, topBorder, viewWidth, viewBottom)
            dispatchCenterOffset(view)
            i--
        }

        // If the midline falls in a gap between views, findCenterView returns null and no callback
        // fires.
        val centerView = findCenterView()
        val centeredPosition = centerView?.run { getPosition(centerView) }
        if (centeredPosition != null && savedState.selectedPosition != centeredPosition) {
            savedState.selectedPosition = centeredPosition
            onPositionChanged(centeredPosition)
        }
        // Holders still in scrap after both passes are the ones not re-added this pass; those that
        // are CenteredItem get one last offset before they are recycled.
        recycler.scrapList
            .forEach {
                if (it is CenteredItem) {
                    val view = it.itemView
                    val offsetFromCenter = getViewCenter(view) - height / 2
                    it.onCenterOffsetChanged(offsetFromCenter)
                }
            }
        recycleScrapViews(recycler)
    }


    /**
     * Returns the first child in index order whose decorated top-to-bottom span contains height /
     * 2; an edge lying exactly on the midline counts, so on a tie the earlier-added child wins.
     */
    fun findCenterView(): View? = (0 until childCount)
        .asSequence()
        .map { getChildAt(it)!! }
        .find { getDecoratedTop(it) <= height / 2 && height / 2 <= getDecoratedBottom(it) }

    /**
     * The CenteredItem is read from the view's tag under focusTagKey, not from the view itself;
     * views without such a tag are skipped. The offset is negative above center, positive below it
     * and zero when centered.
     */
    fun dispatchCenterOffset(view: View) {
        val centeredItem = view.getTag(focusTagKey)
        if (centeredItem is CenteredItem) {
            val offsetFromCenter = getViewCenter(view) - height / 2
            centeredItem.onCenterOffsetChanged(offsetFromCenter)
        }
    }

    /**
     * The scrap list is copied first because recycling a scrapped view removes it from that list,
     * and iterating the live list would skip entries.
     */
    fun recycleScrapViews(recycler: Recycler) {
        val viewHolderToRecycle: MutableList<ViewHolder> =
            ArrayList()
        viewHolderToRecycle.addAll(recycler.scrapList)
        for (i in viewHolderToRecycle.indices) {
            recycler.recycleView(viewHolderToRecycle[i].itemView)
        }
    }

    /**
     * With no items, every child is scrapped and recycled and both positions are reset, so the
     * next non-empty layout reports whichever item it centers, even item 0.
     */
    public override fun onLayoutChildren(recycler: Recycler, state: State) {
        when {
            itemCount > 0 -> fillLayout(recycler)
            else -> {
                detachAndScrapAttachedViews(recycler)
                recycleScrapViews(recycler)
                savedState.pendingPosition = NO_POSITION
                savedState.selectedPosition = NO_POSITION
            }
        }
    }

    /**
     * Only a SavedState is accepted. When nothing is pending, the restored selection becomes the
     * pending position, so the next layout centers the item that was selected.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            this.savedState = state
            //set the restored position to be the pending position
            if (this.savedState.pendingPosition == NO_POSITION) {
                this.savedState.pendingPosition = this.savedState.selectedPosition
            }
            requestLayout()
        }
    }

    /**
     * Returns the live state object itself, which later passes keep changing.
     */
    override fun onSaveInstanceState(): Parcelable = savedState

    /**
     * fillLayout measures each child with measureChildWithMargins and places it at x 0 with its
     * measured width.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

    /**
     * Moves nothing itself; the next fillLayout uses the pending position as its anchor and
     * centers that item.
     */
    override fun scrollToPosition(position: Int) {
        savedState.pendingPosition = position
        requestLayout()
    }

    /**
     * Only selectedPosition goes into and comes out of the parcel; pendingPosition comes back as
     * NO_POSITION and is filled from the selection in onRestoreInstanceState.
     */
    class SavedState(var selectedPosition: Int = 0, var pendingPosition: Int = NO_POSITION) :
        Parcelable {
        constructor(parcel: Parcel) : this(parcel.readInt())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(selectedPosition)
        }

        override fun describeContents(): Int = 0

        /**
         * The Parcelable contract needs this creator under the name CREATOR so Android can rebuild
         * the state from a parcel.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * Marks both "no pending anchor" and "nothing selected".
         */
        const val NO_POSITION = -1
        /**
         * The tag key under which item views store their CenteredItem for dispatchCenterOffset.
         */
        val focusTagKey = R.id.VIEW_TAG_DISTANCE_TO_FOCUS_LISTENER
    }

    /**
     * Receives the signed pixel distance from the view's center to the parent's midline whenever a
     * layout pass places or scraps it.
     */
    interface CenteredItem {
        fun onCenterOffsetChanged(offsetFromCenter: Int)
    }
}
