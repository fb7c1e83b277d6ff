/*
 * Flips the isExpanded flag of a RouteDetailFragment each time an animation it listens to ends;
 * the start, repeat and cancel callbacks do nothing.
 */
package app.routes.ui;

import android.animation.Animator;

import androidx.annotation.NonNull;

import com.evbeno.routes.ui.fragment.RouteDetailFragment;

public final class ToggleFlagAnimatorListener implements Animator.AnimatorListener {

    @NonNull
    public final RouteDetailFragment fragment;

    public ToggleFlagAnimatorListener(@NonNull RouteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(@NonNull Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(@NonNull Animator animation) {
        // XOR with true negates the flag, so two ended animations bring it back to its starting
        // value.
        this.fragment.isExpanded ^= true;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(@NonNull Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(@NonNull Animator animation) {
    }
}
