/*
 * Continues SignUpActivity.fadeInThenOut: when the property animation that brings outLayout to
 * full alpha ends, outLayout gets a tween fade-out and FadeOutEndListener receives both layouts
 * and the activity.
 */
package com.evbeno.user.module.user.signup.activity.signup.view

import android.animation.Animator
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout

import signup.FadeOutEndListener

class FadeInThenOutListener(
    private val outLayout: LinearLayout,
    private val inLayout: LinearLayout,
    private val activity: SignUpActivity
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // This tween runs from 1 to 0 over 500 ms and changes only drawing, not the view's alpha
        // property.
        val fadeOut = AlphaAnimation(1.0f, 0.0f)
        fadeOut.duration = 500
        fadeOut.setAnimationListener(
            FadeOutEndListener(
                outLayout,
                inLayout,
                activity
            )
        )
        outLayout.startAnimation(fadeOut)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
