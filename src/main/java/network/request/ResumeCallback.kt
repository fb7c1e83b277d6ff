/*
 * Connects a Volley request to a suspended coroutine. The success and error listeners share one
 * boolean flag, so whichever fires first hands its outcome to the request's callback and resumes
 * the continuation. A second constructor reuses the same three fields to hold views instead.
 */
package network.request

import android.widget.CheckBox
import android.widget.LinearLayout
import com.android.volley.VolleyError
import com.google.android.material.button.MaterialButton
import com.android.volley.Response
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import requests.RequestResponse
import v1.ApiResponse

class ResumeCallback : Response.Listener<Any?>, Response.ErrorListener {
    val kind: Int
    /**
     * Typed as Any so that each constructor can store different objects here; the casts in the
     * listeners and getters assume that the matching constructor built this instance.
     */
    val resumed: Any
    val continuation: Any
    val request: Any

    constructor(
        resumed: Ref.BooleanRef,
        continuation: Continuation<Unit>,
        request: RequestResponse,
        kind: Int,
    ) {
        this.kind = kind
        this.resumed = resumed
        this.continuation = continuation
        this.request = request
    }

    constructor(
        layout: LinearLayout,
        btnCancel: MaterialButton,
        btnSubmit: MaterialButton,
        checkBoxSelectAll: CheckBox,
    ) {
        kind = 6
        resumed = btnCancel
        continuation = btnSubmit
        request = checkBoxSelectAll
    }

    /** As the binding of the "notifications are off" prompt: its close and confirm buttons and its check box. */
    val closeButton: MaterialButton get() = resumed as MaterialButton
    val confirmButton: MaterialButton get() = continuation as MaterialButton
    val checkBox: CheckBox get() = request as CheckBox

    override fun onResponse(response: Any?) {
        val result = response as ApiResponse?
        val called = resumed as Ref.BooleanRef
        // The waiting coroutine is resumed only once
        if (!called.element) {
            // This is set before the callback runs, so any later response or error that reaches
            // the same flag is ignored.
            called.element = true
            (request as RequestResponse).callback.onSuccess(result!!)
            (continuation as Continuation<Unit>).resumeWith(Result.success(Unit))
        }
    }

    /**
     * The continuation is resumed with success here too; the failure reaches the waiting code only
     * through callback.onError.
     */
    override fun onErrorResponse(error: VolleyError) {
        val called = resumed as Ref.BooleanRef
        if (!called.element) {
            called.element = true
            (request as RequestResponse).callback.onError(error)
            (continuation as Continuation<Unit>).resumeWith(Result.success(Unit))
        }
    }
}
