/*
 * Holds the suspended state of ApiRepository.fetchHiddenMode (the resumed result, the label and a
 * BooleanRef) and re-enters that function with itself when resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class SuspendingCallContinuation(val owner: ApiRepository, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var resultRef: Ref.BooleanRef? = null

    public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        this.result = `$result`;
        // The sign bit marks this frame as resumed, while the state number stays in the low bits.
        this.label = this.label or Integer.MIN_VALUE;
        return owner.fetchHiddenMode(null, this as Continuation<Any>)
    }
}
