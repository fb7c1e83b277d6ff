/*
 * Each method casts owner to a different type: a pager holder for onClick, a camera config owner
 * for getOwner, a Recaptcha runner for then, and a camera internal for flushPending. Each instance
 * therefore serves only the role that matches what it was built with.
 */
package camera.control;

import android.util.Log;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import auth.recaptcha.RecaptchaAuthRunner;

import usecase.CameraConfigOwner;
import usecase.ViewClickHandler;

import viewactions.TokenCallback;

/**
 * Wraps a single owner object: a config holder, a pager command and a
 * continuation for a Recaptcha token task.
 */
public class RecaptchaCallWrapper implements ViewClickHandler, TokenCallback, Continuation {

    public Object owner;

    public RecaptchaCallWrapper(Object obj) {
        this.owner = obj;
    }

    @Override // viewactions.TokenCallback
    // Moves the pager to the page after the current one.
    public boolean onClick(View view) {
        int nextPage = ((ViewPager2) view).getCurrentItem() + 1;
        ViewPager2 viewPager2 = ((pager.ViewPagerHolder) this.owner).viewPager;
        // The pager moves only when q0 is true, but the click counts as handled either way.
        if (viewPager2.q0) {
            viewPager2.c(nextPage);
        }
        return true;
    }

    @Override // usecase.ViewClickHandler
    public CameraConfigOwner getOwner() {
        return (CameraConfigOwner) this.owner;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        if (task.isSuccessful()) {
            final RecaptchaAuthRunner recaptchaAuthRunner = ((RecaptchaAuthRunner) this.owner);
            String str = (String) task.getResult();
            return recaptchaAuthRunner.performAction(str);
        }

        Exception exception = task.getException();
        com.google.android.gms.common.internal.u_2.h(exception);
        // On failure the error is logged and the runner still proceeds, with the literal
        // NO_RECAPTCHA in place of a token.
        Log.e("RecaptchaCallWrapper", "Failed to get Recaptcha token, error - " + exception.getMessage() + "\n\n Failing open with a fake token.");

        return ((RecaptchaAuthRunner) this.owner).performAction("NO_RECAPTCHA");
    }

    public RecaptchaCallWrapper() {

    }

    public void flushPending() {
        camerax.CameraInternal cameraInternal = (camerax.CameraInternal) this.owner;
        // Under pendingCount's monitor, the stored count is taken and replaced with null, so a
        // repeat call does nothing until a new count is stored. reconfigure runs only when the
        // taken value differs from the current one, for example a stored 3 against a current 2.
        synchronized (cameraInternal.pendingCount) {
            Integer num = (Integer) cameraInternal.pendingCount.getAndSet(null);
            if (num != null) {
                if (num.intValue() != cameraInternal.currentCount()) {
                    cameraInternal.reconfigure();
                }
            }
        }
    }
}
