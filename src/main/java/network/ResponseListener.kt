package network

import com.android.volley.VolleyError

/** Receives the answer of one backend call, or its error. */
interface ResponseListener<T> {
    fun onResponse(response: T)
    fun onErrorResponse(error: VolleyError?)
}
