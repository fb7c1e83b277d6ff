/*
 * Callback whose holder's value must be a TimeoutScheduler. A true flag removes that scheduler's
 * timeoutTask from its handler so the task will not run, while false leaves it scheduled.
 */
package auth.recaptcha;

import holders.CallbackHolder;

public final class RecaptchaTimeoutCallback implements com.google.android.gms.common.api.internal.c_2 {
    public final CallbackHolder callbackHolder;

    public RecaptchaTimeoutCallback(CallbackHolder callbackHolder) {
        this.callbackHolder = callbackHolder;
    }

    @Override
    public final void a(boolean flag) {
        if (flag) {
            // Cancel the pending timeout task.
            TimeoutScheduler scheduler = (TimeoutScheduler) this.callbackHolder.value;
            scheduler.handler.removeCallbacks(scheduler.timeoutTask);
        }
    }
}
