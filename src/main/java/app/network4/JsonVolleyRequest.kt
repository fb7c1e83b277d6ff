package app.network4

import G6.s_2
import N3.a_2
import N3.g_2
import N3.i_2
import N3.k_2
import N3.l_2
import N3.n_2
import android.text.TextUtils
import android.util.Log
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.VolleyError
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject
import v1.ApiResponse

/**
 * A request whose response body is parsed as a [JSONObject].
 */
abstract class JsonVolleyRequest : i_2 {
    /**
     * 0 when built by the first constructor, 1 when built with a JSON body; every override
     * branches on it. Mode 0 delivers ApiResponse, mode 1 a bare JSONObject.
     */
    private var mode = 0
    // the log tag in mode 0, the JSON request body in mode 1
    private val payload: String
    private val responseListener: l_2?

    /**
     * Creates a new request.
     */
    constructor(method: Int, url: String?, responseListener: l_2, errorListener: k_2) : super(method, url, errorListener) {
        mode = 0
        payload = JsonVolleyRequest::class.java.simpleName
        this.responseListener = responseListener
    }

    /**
     * Creates a new request that sends [jsonObject] as its JSON body.
     */
    constructor(method: Int, url: String, jsonObject: JSONObject, responseListener: l_2?, errorListener: k_2?) : super(method, url, errorListener) {
        mode = 1
        payload = jsonObject.toString()
        this.responseListener = responseListener
    }

    /**
     * The cast must match what n built for the same mode, or it throws ClassCastException; a null
     * listener also throws here.
     */
    override fun c(response: Any?) {
        when (mode) {
            0 -> responseListener!!.a((response as ApiResponse))
            else -> responseListener!!.a((response as JSONObject))
        }
    }

    override fun f(): String? {
        return when (mode) {
            1 -> "application/json"
            else -> super.f()
        }
    }

    /**
     * The JSON text as UTF-8 bytes; if encoding fails, the failure is logged and no body is sent.
     */
    override fun e(): ByteArray? {
        when (mode) {
            1 -> {
                val p= payload
                return if (p == null) null else try {
                    p.toByteArray(charset("utf-8"))
                } catch (ex: UnsupportedEncodingException) {
                    Log.wtf(
                        "Volley",
                        n_2.a(
                            "Unsupported Encoding while trying to get the bytes of %s using %s", p, "utf-8"
                        )
                    )
                    null
                }
            }
            else -> return super.e()
        }
    }

    /**
     * Mode 0 returns null instead of the inherited value.
     */
    override fun j(): Map<String, String>? {
        when (mode) {
            0 -> return null
            else -> return super.j()
        }
    }

    override fun b(error: VolleyError) {
        when (mode) {
            0 -> {
                // The listener in f is read under the lock on e and gets the error before any
                // status handling.
                val toastListener = synchronized(e) { f }
                if (null != toastListener) {
                    toastListener.c(error)
                }
                try {
                    val message = error.message
                    if (message != null) {
                        Log.e("$payload deliverError", message)
                    }
                    Log.e("$payload deliverError", error.toString())
                    val statusCode = error.a.b
                    // A 401 or 403, or a failure reading the status, passes the error to h()
                    // twice, because the call after the try always runs.
                    if (statusCode == 403 || statusCode == 401) {
                        h()!!.c(error)
                    }
                } catch (error3: Exception) {
                    h()!!.c(error)
                    error3.printStackTrace()
                }
                h()!!.c(error)
            }
            else -> {
                val toastListener2 = synchronized(e) { f }
                if (null != toastListener2) {
                    toastListener2.c(error)
                }
                Log.e("deliverError", error.toString())
                try {
                    //check if it's unauthorized
                    val statusCode2 = error.a.b
                    if (statusCode2 == 401) {
                        // unauthorized responses get no extra handling
                    }

                    // In this mode h() receives the error exactly once on every path.
                    h()!!.c(error)
                } catch (noConnection: NoConnectionError) {
                    Log.e("deliverError", "noConnection")
                    noConnection.printStackTrace()
                    h()!!.c(error)
                } catch (exception: Exception) {
                    error.printStackTrace()
                    h()!!.c(error)
                }
            }
        }
    }

    override fun n(response: g_2): s_2 {
        when (mode) {
            0 -> {
                val data = response.c
                // Only encoding and JSON failures become a ParseError here; anything else, such as
                // an unknown charset name, propagates.
                return try {
                    val entry = O3.g_2.a(response) ?: a_2()
                    val now = System.currentTimeMillis()
                    entry.a = data
                    // f ends up 3 s after now and e 10 min after now; now=1,000,000 gives
                    // 1,003,000 and 1,600,000.
                    entry.f = now + 3000L
                    entry.e = now + 600000L
                    val headers = response.d
                    val serverDate = headers?.get("Date")
                    // Date and Last-Modified are parsed only when present; otherwise those fields
                    // keep their earlier values.
                    if (serverDate != null) {
                        entry.c = O3.g_2.c(serverDate)
                    }
                    val lastModified = headers?.get("Last-Modified")
                    if (lastModified != null) {
                        entry.d = O3.g_2.c(lastModified)
                    }
                    entry.g = headers
                    val jsonString = String(data, Charset.forName(O3.g_2.b(headers)))
                    if (headers?.get("X-Link-Self") != null) {
                        Log.i("$payload RESPONSE", "${response.b} ${headers?.get("X-Link-Self")}")
                    }
                    // an empty body is treated as an empty JSON object
                    if (TextUtils.isEmpty(jsonString)) {
                        // This result carries the entry recomputed from the response, not the one
                        // filled in above, and that entry may be null.
                        return s_2(ApiResponse(JSONObject("{}"), headers), O3.g_2.a(response))
                    } else return s_2(ApiResponse(JSONObject(jsonString), headers), entry)
                } catch (e: UnsupportedEncodingException) {
                    s_2(ParseError(e))
                } catch (je: JSONException) {
                    s_2(ParseError(je))
                }
            }
            else -> {
                val data = response.c
                return try {
                    val entry = O3.g_2.a(response) ?: a_2()
                    val now = System.currentTimeMillis()
                    entry.a = data
                    entry.f = now + 3000L
                    entry.e = now + 600000L
                    val headers = response.d
                    val serverDate = headers?.get("Date")
                    if (serverDate != null) {
                        entry.c = O3.g_2.c(serverDate)
                    }
                    val lastModified = headers?.get("Last-Modified")
                    if (lastModified != null) {
                        entry.d = O3.g_2.c(lastModified)
                    }
                    entry.g = headers
                    val jsonString = String(data, Charset.forName(O3.g_2.b(headers)))
                    Log.i("JsonVolleyRequest", response.b.toString() + " - " + headers)
                    // an empty body is treated as an empty JSON object
                    if (TextUtils.isEmpty(jsonString)) {
                        return s_2(JSONObject("{}"), O3.g_2.a(response))
                    } else return s_2(JSONObject(jsonString), entry)
                } catch (je: Exception) {
                    s_2(ParseError(je))
                }
            }
        }
    }
}
