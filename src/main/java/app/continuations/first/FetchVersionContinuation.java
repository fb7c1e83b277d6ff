/*
 * Resumption state for the owner's fetchVersion suspend method. When the coroutine runtime resumes
 * it, invokeSuspend stores the delivered result in value, sets the sign bit of label and calls
 * fetchVersion again with this object, returning whatever that call returns.
 */
package app.continuations.first;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchVersionContinuation extends ContinuationImpl {
    public final VersionCheckUseCase owner;
    public Object value;
    public int label;

    public FetchVersionContinuation(VersionCheckUseCase versionCheckUseCase, ContinuationImpl continuationImpl) {
        // The caller's continuation is kept as the completion that is resumed once fetchVersion
        // finishes.
        super(continuationImpl);
        this.owner = versionCheckUseCase;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl, kotlin.coroutines.jvm.internal.BaseContinuationImpl
    @Nullable
    public Object invokeSuspend(@NonNull Object value) {
        this.value = value;
        // Marks this call as a resumption so the owner reuses this continuation
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchVersion(this);
    }
}
