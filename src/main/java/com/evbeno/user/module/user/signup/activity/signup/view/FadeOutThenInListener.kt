/*
 * Finishes SignUpActivity.fadeOutThenIn: when the property animation on the outgoing layout ends,
 * that layout is hidden at once and the incoming layout fades in over one second with
 * FadeInEndListener attached. Start, cancel and repeat do nothing.
 */
package com.evbeno.user.module.user.signup.activity.signup.view

import android.animation.Animator
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout

import animation.FadeInEndListener

class FadeOutThenInListener(
    private val hiddenLayout: LinearLayout,
    private val shownLayout: LinearLayout
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        val fadeIn = AlphaAnimation(0.0f, 1.0f)
        fadeIn.duration = 1000
        fadeIn.setAnimationListener(
            FadeInEndListener(
                shownLayout
            )
        )
        // INVISIBLE keeps the hidden layout's space, unlike GONE.
        hiddenLayout.visibility = View.INVISIBLE
        shownLayout.startAnimation(fadeIn)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
