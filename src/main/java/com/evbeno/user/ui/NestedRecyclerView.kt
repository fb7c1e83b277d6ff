/*
 * Lets a vertically scrolling child of the list scroll first and hands the gesture back to the
 * list once the child stops consuming. The nested-scroll callbacks record the target and two
 * flags, and dispatchTouchEvent uses them. It blocks interception on a first pass, then dispatches
 * the same event again when the child handled nothing or left scroll over.
 */
package com.evbeno.user.ui

import android.content.Context
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that allows nested scrolling in its children.
 */
open class NestedRecyclerView(context: Context) : RecyclerView(context) {
    /**
     * Set once the tracked child consumes vertical scroll; the rest of that gesture's reports are
     * then ignored.
     */
    private var scrollConsumed: Boolean = false
    private var unconsumedScroll: Boolean = false
    private var nestedScrollTarget: View? = null

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        return nestedScrollAxes and View.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        if (axes and View.SCROLL_AXIS_VERTICAL != 0) {
            nestedScrollTarget = target
            unconsumedScroll = false
            scrollConsumed = false
        }
        super.onNestedScrollAccepted(child, target, axes)
    }

    override fun onStopNestedScroll(child: View) {
        unconsumedScroll = false
        scrollConsumed = false
        nestedScrollTarget = null
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        if (target === nestedScrollTarget && !scrollConsumed) {
            if (dyConsumed != 0) {
                scrollConsumed = true
                unconsumedScroll = false
            } else if (dyConsumed == 0 && dyUnconsumed != 0) {
                // Example: a child already at its top reports dyConsumed 0 and dyUnconsumed -30,
                // so the list gets a second dispatch pass.
                unconsumedScroll = true
                val parent = target.parent
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
    }

    private var _nestedTouchActive: Boolean = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val nestedTouch = nestedScrollTarget != null
        if (nestedTouch) {
            this._nestedTouchActive = nestedTouch
        }
        var ret = super.dispatchTouchEvent(ev)
        if (nestedTouch) {
            this._nestedTouchActive = false
            // dispatch again so this view can scroll what the child left unconsumed
            if (!ret || unconsumedScroll) {
                ret = super.dispatchTouchEvent(ev)
            }
        }

        return ret
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Returning false during the first pass keeps the list from taking the event away from the
        // child.
        return if (this._nestedTouchActive) false else super.onInterceptTouchEvent(e)
    }
}
