/*
 * Volley JSON request that adds one header, Accept-Version 2.0.0, to each call and passes method,
 * URL and listeners straight to the base request.
 */
package app.geofence.network;

import com.android.volley.Response;

import app.network4.JsonVolleyRequest;

import java.util.HashMap;
import java.util.Map;

public final class ApiV2Request extends JsonVolleyRequest {
    @Override
    public final Map getHeaders() {
        HashMap map = new HashMap();
        map.put("Accept-Version", "2.0.0");
        return map;
    }

    public ApiV2Request(int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
    }
}
