/*
 * Resumption state for the owner's stepC suspend method. When the coroutine runtime resumes it,
 * invokeSuspend stores the delivered result in value, sets the sign bit of label and calls stepC
 * again with this object.
 */
package app.continuations.second;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepCContinuation extends ContinuationImpl {
    public final StepsUseCase owner;
    public Object value;
    public int label;

    public StepCContinuation(StepsUseCase stepsUseCase, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = stepsUseCase;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl, kotlin.coroutines.jvm.internal.BaseContinuationImpl
    @Nullable
    public Object invokeSuspend(@NonNull Object value) {
        this.value = value;
        // Marks this call as a resumption so the owner reuses this continuation
        this.label |= Integer.MIN_VALUE;
        // On every resumption the first parameter gets null, with this continuation passed after
        // it.
        return this.owner.stepC(null, this);
    }
}
