/*
 * Resumption state for the owner's validateThenSubmit suspend method. When the coroutine runtime
 * resumes it, invokeSuspend stores the delivered result in result, sets the sign bit of label and
 * calls validateThenSubmit again with this object, returning whatever that call returns.
 */
package app.continuations.first;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ValidateThenSubmitContinuation extends ContinuationImpl {
    public final VersionCheckUseCase owner;
    public Object savedLocal;
    public Object result;
    public int label;

    public ValidateThenSubmitContinuation(VersionCheckUseCase versionCheckUseCase, ContinuationImpl continuationImpl) {
        // The caller's continuation is kept as the completion that is resumed once
        // validateThenSubmit finishes.
        super(continuationImpl);
        this.owner = versionCheckUseCase;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl, kotlin.coroutines.jvm.internal.BaseContinuationImpl
    @Nullable
    public Object invokeSuspend(@NonNull Object result) {
        this.result = result;
        // Marks this call as a resumption so the owner reuses this continuation
        this.label |= Integer.MIN_VALUE;
        return this.owner.validateThenSubmit(this);
    }
}
