/*
 * Sends a POST whose only form parameter is the email given to the constructor, with a fixed
 * Accept-Version header of 1.0.0.
 */
package app.auth.request;

import com.android.volley.Request;
import app.network4.JsonVolleyRequest;

import java.util.HashMap;
import java.util.Map;

public final class ResetPasswordRequest extends JsonVolleyRequest {
    public final String email;

    public ResetPasswordRequest(String email,
                                String url,
                                ContinuationCallbackListener listener,
                                ContinuationCallbackListener errorListener) {

        super(Request.Method.POST, url, listener, errorListener);
        this.email = email;

    }

    @Override
    public final Map getHeaders() {
        // A new map is built on each call and the parent's getHeaders is never consulted.
        Map headers = new HashMap();
        headers.put("Accept-Version", "1.0.0");
        return headers;
    }

    @Override
    protected final Map getParams() {
        Map params = new HashMap();
        params.put("email", this.email);
        return params;
    }


}
