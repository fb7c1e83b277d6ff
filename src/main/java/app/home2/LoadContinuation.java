/*
 * Saved state for a suspended StartupViewModel.fetchPolicyHomes call, which re-enters that method
 * with itself when the coroutine resumes.
 */
package app.home2;

import continuations.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StartupViewModel loader;

    public LoadContinuation(StartupViewModel startupViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.loader = startupViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells fetchPolicyHomes that this is a resume and not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return StartupViewModel.fetchPolicyHomes(this.loader, this);
    }
}
