/*
 * Kotlin coroutine continuation frame that stores the resumed result and re-enters
 * SnapshotRepository.getSnapshotDates with itself.
 */
package app.routes.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SnapshotFetchContinuation extends ContinuationImpl {
    public Object result;

    public int label;

     public final SnapshotRepository owner;

    public SnapshotFetchContinuation(SnapshotRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, the Kotlin coroutine flag that tells getSnapshotDates this
        // frame is resuming rather than making a fresh call.
        label |= Integer.MIN_VALUE;
        return this.owner.getSnapshotDates(null, null, this);
    }

}
