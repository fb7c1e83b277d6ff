/*
 * Saved state for a suspended StartupViewModel.fetchVersionSystem call. On resume it stores the
 * result and calls that method again with itself.
 */
package app.home2;

import continuations.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StartupViewModel saver;

    public SaveContinuation(StartupViewModel startupViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.saver = startupViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call, so fetchVersionSystem continues where it stopped.
        this.label |= Integer.MIN_VALUE;
        return StartupViewModel.fetchVersionSystem(this.saver, this);
    }
}
