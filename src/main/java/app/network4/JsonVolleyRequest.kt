/*
 * Sends a Volley request and parses the reply body as JSON, in one of two modes fixed by the
 * constructor. Mode 0 sends no body and delivers an ApiResponse wrapping the JSON and headers;
 * mode 1 sends a JSON object as the body and delivers the bare JSONObject. Every override switches
 * on the mode, so parseNetworkResponse must build the type that deliverResponse casts to.
 * Successful replies are cached with fixed soft and hard expiry times that replace the server's.
 */
package app.network4

import android.text.TextUtils
import android.util.Log
import com.android.volley.Cache
import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject
import v1.ApiResponse

/**
 * A request whose response body is parsed as a [JSONObject].
 */
abstract class JsonVolleyRequest : Request<Any> {
    /**
     * Chosen by the constructor, 0 without a body and 1 with one, and read by every override to
     * pick its branch.
     */
    private var mode = 0
    // the log tag in mode 0, the JSON request body in mode 1
    private val payload: String
    /**
     * Stored untyped because its element type depends on the mode; deliverResponse casts it to a
     * listener of ApiResponse in mode 0 and of JSONObject in mode 1.
     */
    private val responseListener: Response.Listener<*>?

    init {
        // Only reads are answered from the cache: a repeated POST or PATCH must reach the server.
        setShouldCache(method == Method.GET)
    }

    /**
     * Creates a new request.
     */
    constructor(method: Int, url: String?, responseListener: Response.Listener<*>, errorListener: Response.ErrorListener) : super(method, url, errorListener) {
        mode = 0
        // In this mode the payload is the class name, used as the prefix of log tags in
        // deliverError and parseNetworkResponse.
        payload = JsonVolleyRequest::class.java.simpleName
        this.responseListener = responseListener
    }

    /**
     * Creates a new request that sends [jsonObject] as its JSON body.
     */
    constructor(method: Int, url: String, jsonObject: JSONObject, responseListener: Response.Listener<*>?, errorListener: Response.ErrorListener?) : super(method, url, errorListener) {
        mode = 1
        // The body text is fixed here, so later changes to jsonObject do not reach the request.
        payload = jsonObject.toString()
        this.responseListener = responseListener
    }

    @Suppress("UNCHECKED_CAST")
    override fun deliverResponse(response: Any?) {
        // The casts rely on parseNetworkResponse having built an ApiResponse in mode 0 and a
        // JSONObject in mode 1.
        when (mode) {
            0 -> (responseListener as Response.Listener<ApiResponse>?)!!.onResponse((response as ApiResponse))
            else -> (responseListener as Response.Listener<JSONObject>?)!!.onResponse((response as JSONObject))
        }
    }

    override fun getBodyContentType(): String? {
        return when (mode) {
            // Tells the server the mode 1 body is JSON; mode 0 keeps Volley's default form-encoded
            // type.
            1 -> "application/json"
            else -> super.getBodyContentType()
        }
    }

    override fun getBody(): ByteArray? {
        when (mode) {
            1 -> {
                val p= payload
                return if (p == null) null else try {
                    // The JSON text is sent as UTF-8 bytes; if that charset were unsupported the
                    // failure is logged and no body is sent.
                    p.toByteArray(charset("utf-8"))
                } catch (ex: UnsupportedEncodingException) {
                    Log.wtf(
                        "Volley",
                        String.format(
                            "Unsupported Encoding while trying to get the bytes of %s using %s", p, "utf-8"
                        )
                    )
                    null
                }
            }
            else -> return super.getBody()
        }
    }

    override fun getParams(): Map<String, String>? {
        when (mode) {
            // With no params, Volley's default getBody has nothing to encode, so mode 0 sends no
            // body.
            0 -> return null
            else -> return super.getParams()
        }
    }

    override fun deliverError(error: VolleyError) {
        when (mode) {
            0 -> {
                // The error listener gets the error once, before the logging.
                super.deliverError(error)
                try {
                    val message = error.message
                    if (message != null) {
                        Log.e("$payload deliverError", message)
                    }
                    Log.e("$payload deliverError", error.toString())
                } catch (error3: Exception) {
                    error3.printStackTrace()
                }
            }
            else -> {
                Log.e("deliverError", error.toString())
                try {
                    //check if it's unauthorized
                    val statusCode2 = error.networkResponse.statusCode
                    if (statusCode2 == 401) {
                        // unauthorized responses get no extra handling
                    }

                    // In this mode the error listener receives the error exactly once on every path.
                    errorListener!!.onErrorResponse(error)
                } catch (noConnection: NoConnectionError) {
                    Log.e("deliverError", "noConnection")
                    noConnection.printStackTrace()
                    errorListener!!.onErrorResponse(error)
                } catch (exception: Exception) {
                    error.printStackTrace()
                    errorListener!!.onErrorResponse(error)
                }
            }
        }
    }

    /**
     * Builds the cache entry and decodes the body the same way in both modes; they differ in what
     * is returned, an ApiResponse with headers in mode 0 and a bare JSONObject in mode 1, and in
     * which failures become a ParseError.
     */
    override fun parseNetworkResponse(response: NetworkResponse): Response<Any> {
        when (mode) {
            0 -> {
                val data = response.data
                return try {
                    // parseCacheHeaders returns null when the server marks the reply uncacheable,
                    // so a fresh entry is used and the fixed expiry times below make the reply
                    // cacheable anyway.
                    val entry = HttpHeaderParser.parseCacheHeaders(response) ?: Cache.Entry()
                    val now = System.currentTimeMillis()
                    entry.data = data
                    // softTtl ends up 3 s after now and ttl 10 min after now; now=1,000,000 gives
                    // 1,003,000 and 1,600,000.
                    entry.softTtl = now + 3000L
                    entry.ttl = now + 600000L
                    val headers = response.headers
                    val serverDate = headers?.get("Date")
                    if (serverDate != null) {
                        entry.serverDate = HttpHeaderParser.parseDateAsEpoch(serverDate)
                    }
                    val lastModified = headers?.get("Last-Modified")
                    if (lastModified != null) {
                        entry.lastModified = HttpHeaderParser.parseDateAsEpoch(lastModified)
                    }
                    entry.responseHeaders = headers
                    // Decodes with the charset named in Content-Type, or Volley's default when
                    // none is given.
                    val jsonString = String(data, Charset.forName(HttpHeaderParser.parseCharset(headers)))
                    // The X-Link-Self header is logged with the status only when the server sends
                    // it.
                    if (headers?.get("X-Link-Self") != null) {
                        Log.i("$payload RESPONSE", "${response.statusCode} ${headers?.get("X-Link-Self")}")
                    }
                    // an empty body is treated as an empty JSON object
                    if (TextUtils.isEmpty(jsonString)) {
                        // An empty-body reply is cached under the server headers alone, without
                        // the fixed expiry times; if those headers forbid caching the entry is
                        // null and nothing is cached.
                        return Response.success(ApiResponse(JSONObject("{}"), headers), HttpHeaderParser.parseCacheHeaders(response))
                    } else return Response.success(ApiResponse(JSONObject(jsonString), headers), entry)
                } catch (e: UnsupportedEncodingException) {
                    Response.error(ParseError(e))
                } catch (je: JSONException) {
                    Response.error(ParseError(je))
                }
            }
            else -> {
                val data = response.data
                return try {
                    val entry = HttpHeaderParser.parseCacheHeaders(response) ?: Cache.Entry()
                    val now = System.currentTimeMillis()
                    entry.data = data
                    entry.softTtl = now + 3000L
                    entry.ttl = now + 600000L
                    val headers = response.headers
                    val serverDate = headers?.get("Date")
                    if (serverDate != null) {
                        entry.serverDate = HttpHeaderParser.parseDateAsEpoch(serverDate)
                    }
                    val lastModified = headers?.get("Last-Modified")
                    if (lastModified != null) {
                        entry.lastModified = HttpHeaderParser.parseDateAsEpoch(lastModified)
                    }
                    entry.responseHeaders = headers
                    val jsonString = String(data, Charset.forName(HttpHeaderParser.parseCharset(headers)))
                    // Unlike mode 0, every reply here logs its status and all headers.
                    Log.i("JsonVolleyRequest", response.statusCode.toString() + " - " + headers)
                    // an empty body is treated as an empty JSON object
                    if (TextUtils.isEmpty(jsonString)) {
                        return Response.success(JSONObject("{}"), HttpHeaderParser.parseCacheHeaders(response))
                    } else return Response.success(JSONObject(jsonString), entry)
                } catch (je: Exception) {
                    Response.error(ParseError(je))
                }
            }
        }
    }
}
