/*
 * Volley PATCH that sends an FCM token to the server. The access token from the given
 * RequestResponse goes in a Bearer header with Accept-Version 1.0.0, and the FCM token travels as
 * the single fcmToken parameter.
 */
package app.geofence.network;

import com.android.volley.Request;
import com.android.volley.Response;

import app.network4.JsonVolleyRequest;

import requests.RequestResponse;

import java.util.HashMap;
import java.util.Map;

public final class FcmTokenRequest extends JsonVolleyRequest {
    public final String fcmToken;
    public final RequestResponse token;

    public FcmTokenRequest(RequestResponse tokenData, String fcmToken, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(Request.Method.PATCH, url, responseListener, errorListener);
        this.token = tokenData;
        this.fcmToken = fcmToken;
    }

    @Override
    public final Map getHeaders() {
        HashMap map = new HashMap();
        map.put("Accept-Version", "1.0.0");
        // The token is read when Volley asks for headers, so the RequestResponse must be non-null
        // by then.
        map.put("Authorization", "Bearer " + this.token.accessToken);
        return map;
    }

    @Override
    public final Map getParams() {
        HashMap map = new HashMap();
        map.put("fcmToken", this.fcmToken);
        return map;
    }
}
