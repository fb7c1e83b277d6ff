/*
 * Resumes SuspendingStateMachine.firstStep: each invokeSuspend call stores the delivered result,
 * sets the label's sign bit, and re-enters firstStep with this continuation and null for its other
 * three arguments.
 */
package app.coroutine2;

import coroutines.ContinuationImpl;

public final class FirstStepContinuation extends ContinuationImpl {

    public final SuspendingStateMachine owner;

    public FirstStepContinuation(SuspendingStateMachine owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Value from the latest resumption, stored before firstStep is re-entered.
     */
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the state machine as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.firstStep(null, null, null, this);
    }
}
