/*
 * Resumption state for the owner's stepA suspend method. When the coroutine runtime resumes it,
 * invokeSuspend stores the delivered result in value, sets the sign bit of label and calls stepA
 * again with this object.
 */
package app.continuations.second;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepAContinuation extends ContinuationImpl {
    public final StepsUseCase owner;
    public Object value;
    public int label;

    public StepAContinuation(StepsUseCase stepsUseCase, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = stepsUseCase;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl, kotlin.coroutines.jvm.internal.BaseContinuationImpl
    @Nullable
    public Object invokeSuspend(@NonNull Object value) {
        this.value = value;
        // Marks this call as a resumption so the owner reuses this continuation
        this.label |= Integer.MIN_VALUE;
        // On every resumption the leading parameters get 0L and null, with this continuation
        // passed last.
        return this.owner.stepA(0L, null, this);
    }
}
