/*
 * Resumes SuspendingStateMachine.secondStep: each invokeSuspend call stores the delivered result,
 * sets the label's sign bit, and re-enters secondStep passing this continuation as its only
 * argument.
 */
package app.coroutine2;

import coroutines.ContinuationImpl;

public final class SecondStepContinuation extends ContinuationImpl  {

    public final SuspendingStateMachine owner;

    public SecondStepContinuation(SuspendingStateMachine owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

   /**
    * Value from the latest resumption, stored before secondStep is re-entered.
    */
   public Object result;
   public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the state machine as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.secondStep( this);
    }
}
