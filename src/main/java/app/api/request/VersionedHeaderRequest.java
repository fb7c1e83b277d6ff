/*
 * A Volley request whose HTTP method comes from the caller and whose only header is an
 * Accept-Version chosen by versionIndex. Index 0 gives 2.0.0 and any other value gives 3.0.0. No
 * Authorization header is ever added.
 */
package app.api.request;

import com.android.volley.Response;

import app.network4.JsonVolleyRequest;

import java.util.HashMap;
import java.util.Map;

public final class VersionedHeaderRequest extends JsonVolleyRequest {

    public final int versionIndex;

    public VersionedHeaderRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, int index) {
        super(method, url, listener, errorListener);
        this.versionIndex = index;
    }

    @Override
    public final Map getHeaders() {
        switch (this.versionIndex) {
            case 0:
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("Accept-Version", "2.0.0");
                return map2;
            default:
                HashMap<String, String> map3 = new HashMap<>();
                map3.put("Accept-Version", "3.0.0");
                return map3;
        }
    }

    @Override
    public Map getParams() {
        // Index 1 therefore sends Accept-Version 3.0.0 with an empty body map. Index 0, and every
        // index other than 1, keeps the superclass params.
        switch (this.versionIndex) {
            case 1:
                return new HashMap<String, String>();
            default:
                return super.getParams();
        }
    }
}
