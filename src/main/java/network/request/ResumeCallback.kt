package network.request

import android.widget.CheckBox
import android.widget.LinearLayout
import com.android.volley.VolleyError
import com.google.android.material.button.MaterialButton
import coroutines.ResumableContinuation
import kotlin.jvm.internal.Ref
import network.listener.ErrorListener
import network.listener.ResponseListener
import requests.RequestResponse
import v1.ApiResponse

/**
 * The fields are typed Any because the two constructors store different objects in them; the casts
 * below assume the first constructor.
 */
class ResumeCallback : ResponseListener, ErrorListener {
    val kind: Int
    val resumed: Any
    val continuation: Any
    val request: Any

    constructor(
        resumed: Ref.BooleanRef,
        continuation: ResumableContinuation,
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

    override fun onResponse(response: Any?) {
        val result = response as ApiResponse?
        val called = resumed as Ref.BooleanRef
        // The waiting coroutine is resumed only once
        if (!called.element) {
            // Set before the callbacks run, so a delivery made while they run is also ignored.
            called.element = true
            (request as RequestResponse).callback.onSuccess(result!!)
            (continuation as ResumableContinuation).resumeWith(Result.success(Unit))
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        val called = resumed as Ref.BooleanRef
        // An error still resumes with success; the error reaches the caller only through
        // callback.onError.
        if (!called.element) {
            called.element = true
            (request as RequestResponse).callback.onError(error)
            (continuation as ResumableContinuation).resumeWith(Result.success(Unit))
        }
    }
}
