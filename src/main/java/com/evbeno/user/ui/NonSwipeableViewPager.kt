/*
 * Shows pages only through page changes made in code, because both touch hooks return false and
 * swipes never move it. The init block swaps in a scroller with a fixed duration by reflection.
 */
package com.evbeno.user.ui

import android.content.Context
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

import androidx.viewpager.widget.ViewPager

/**
 * ViewPager that stops swipe gesture and allows smooth scroll.
 */
class NonSwipeableViewPager(context: Context) : ViewPager(context) {
    init {
        try {
            // Reflection on the declared field "N"; any failure is only printed, and construction
            // goes on without the custom scroller.
            val mScrollerField = ViewPager::class.java.getDeclaredField("N")
            mScrollerField.isAccessible = true
            mScrollerField.set(this, FixedDurationScroller(this.context))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent) = false
    override fun onTouchEvent(event: MotionEvent) = false

    /** Scroller that always scrolls over 350 milliseconds. */
    inner class FixedDurationScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, 350)
        }
    }
}
