/*
 * Holds the suspended state of ApiRepository.refreshAuth: a saved local in L$0, the value
 * delivered on resumption in result, and the resume step in label. On resumption it stores the
 * delivered value and re-enters refreshAuth, passing itself.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public Object L$0;
    public Object result;
    public int label;
    public final ApiRepository this$0;

    public SuspendContinuation(ApiRepository apiRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = apiRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label is the flag Kotlin suspend state machines test to tell a
        // resumption from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshAuth(this);
    }
}
