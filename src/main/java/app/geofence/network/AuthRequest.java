/*
 * Builds the two token calls, chosen by kind. Kind 0 is a GET that sends the stored access token
 * as a Bearer header with Accept-Version 1.0.1 and no body parameters. Kind 1 is a POST that sends
 * no extra headers and puts the refresh-token grant in its parameters.
 */
package app.geofence.network;

import com.android.volley.Request;
import app.config3.ServerConfig;
import app.network4.JsonVolleyRequest;

import requests.RequestResponse;

import java.util.HashMap;
import java.util.Map;

public final class AuthRequest extends JsonVolleyRequest {
    /**
     * Holds a RequestResponse for kind 0 and a refresh-token String for kind 1. The casts in
     * getParams and getHeaders depend on each constructor setting both fields together.
     */
    public final Object credential;
    public final int kind;

    public AuthRequest(RequestResponse tokenData, String url, CoroutineResponseListener listener, CoroutineResponseListener errorListener) {
        super(Request.Method.GET, url, listener, errorListener);
        this.kind = 0;
        this.credential = tokenData;
    }

    @Override
    public final Map getParams() {
        // Any kind other than 0 takes the refresh-token branch.
        switch (this.kind) {
            case 0:
                return new HashMap();
            default:
                HashMap map = new HashMap();
                map.put("grant_type", "refresh_token");
                map.put("client_id", ServerConfig.appKey);
                map.put("client_secret", ServerConfig.appSecret);
                map.put("refresh_token", (String) this.credential);
                return map;
        }
    }

    @Override
    public final Map getHeaders() {
        switch (this.kind) {
            case 0:
                HashMap map = new HashMap();
                map.put("Accept-Version", "1.0.1");
                map.put("Authorization", "Bearer " + ((RequestResponse) this.credential).accessToken);
                return map;
            default:
                return new HashMap();
        }
    }

    public AuthRequest(String refreshToken, String url, CoroutineResponseListener listener, CoroutineResponseListener errorListener) {
        // POST and kind 1 go together. getParams builds the refresh-token grant from
        // ServerConfig's app key and secret.
        super(Request.Method.POST, url, listener, errorListener);
        this.kind = 1;
        this.credential = refreshToken;
    }
}
