/*
 * Wraps one Volley request whose headers and form body depend on an integer versionIndex fixed at
 * construction. The four-argument constructor makes a POST with index 7: getHeaders then sends
 * only a bearer header, and getParams sends client-credentials fields from ServerConfig. The
 * five-argument constructor makes a GET with a caller-chosen index, which selects an
 * Accept-Version header. credentials supplies the bearer token in every branch of getHeaders.
 */
package app.api.request;

import com.android.volley.Request;
import com.android.volley.Response;

import app.config3.ServerConfig;

import app.network4.JsonVolleyRequest;

import requests.RequestResponse;

import java.util.HashMap;
import java.util.Map;

public final class VersionedApiRequest extends JsonVolleyRequest {

    /**
     * The two switches read this value differently. In getHeaders, 0 to 6 choose an Accept-Version
     * and any other value falls to the bearer-only default. In getParams, 7 gives the credentials
     * body, 2, 4 and 6 give an empty map, and every other value gives the superclass params.
     */
    public final int versionIndex;
    public final RequestResponse credentials;

    // ------------------------------------
    // 4 argument constructor (OAuth token request)
    // ------------------------------------
    public VersionedApiRequest(RequestResponse credentials,
                        String url,
                        ResponseCallback listener,
                        ResponseCallback errorListener) {

        super(Request.Method.POST, url, listener, errorListener);

        // Index 7 matches no header case, so getHeaders takes its default branch; it does match
        // the case 7 params.
        this.versionIndex = 7;
        this.credentials = credentials;
    }

    // ------------------------------------
    // 5 argument constructor
    // ------------------------------------
    public VersionedApiRequest(int index,
                        Response.ErrorListener errorListener,
                        Response.Listener listener,
                        String url,
                        RequestResponse credentials) {

        // This constructor takes the error listener before the success listener, the reverse of
        // the other constructor. The index is stored with no range check, so any out-of-range
        // value falls to the default branches.
        super(Request.Method.GET, url, listener, errorListener);

        this.versionIndex = index;
        this.credentials = credentials;
    }

    // ------------------------------------
    // HEADERS
    // ------------------------------------
    @Override
    public final Map getHeaders() {

        // For example, index 3 yields Accept-Version 2.2.0 plus the bearer header. Indexes 1 and 5
        // both give 2.0.0; 0, 2 and 6 give 1.0.0; 4 gives 1.0.1. A null credentials throws in
        // every branch.
        switch (versionIndex) {

            case 0:
                Map headers0 = new HashMap<String, String>();
                headers0.put("Accept-Version", "1.0.0");
                headers0.put("Authorization", "Bearer " + credentials.accessToken);
                return headers0;

            case 1:
                Map headers1 = new HashMap<String, String>();
                headers1.put("Accept-Version", "2.0.0");
                headers1.put("Authorization", "Bearer " + credentials.accessToken);
                return headers1;

            case 2:
                Map headers2 = new HashMap<String, String>();
                headers2.put("Accept-Version", "1.0.0");
                headers2.put("Authorization", "Bearer " + credentials.accessToken);
                return headers2;

            case 3:
                Map headers3 = new HashMap<String, String>();
                headers3.put("Accept-Version", "2.2.0");
                headers3.put("Authorization", "Bearer " + credentials.accessToken);
                return headers3;

            case 4:
                Map headers4 = new HashMap<String, String>();
                headers4.put("Accept-Version", "1.0.1");
                headers4.put("Authorization", "Bearer " + credentials.accessToken);
                return headers4;

            case 5:
                Map headers5 = new HashMap<String, String>();
                headers5.put("Accept-Version", "2.0.0");
                headers5.put("Authorization", "Bearer " + credentials.accessToken);
                return headers5;

            case 6:
                Map headers6 = new HashMap<String, String>();
                headers6.put("Accept-Version", "1.0.0");
                headers6.put("Authorization", "Bearer " + credentials.accessToken);
                return headers6;

            // Negative indexes and anything above 6 also land here and send no Accept-Version.
            default:
                // OAuth token request
                Map headers7 = new HashMap<String, String>();
                headers7.put("Authorization", "Bearer " + credentials.accessToken);
                return headers7;
        }
    }

    // ------------------------------------
    // PARAMS
    // ------------------------------------
    @Override
    public Map getParams() {

        // This switch is independent of the header switch. For example, index 0 sends
        // Accept-Version 1.0.0 together with the superclass params.
        switch (versionIndex) {

            case 7:
                Map params7 = new HashMap<String, String>();
                params7.put("grant_type", "client_credentials");
                // clientId and clientSecret are read from ServerConfig on each call rather than
                // copied at construction.
                params7.put("client_id", ServerConfig.clientId);
                params7.put("client_secret", ServerConfig.clientSecret);
                return params7;

            case 2:
            case 4:
            case 6:
                // A fresh empty map is returned on each call, so none of the superclass params are
                // sent for these indexes.
                return new HashMap<String, String>();

            default:
                return super.getParams();
        }
    }
}
