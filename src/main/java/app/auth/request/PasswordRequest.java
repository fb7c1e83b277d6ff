/*
 * Builds Volley requests for two password operations, and the constructor used decides the
 * variant. The username and password constructor sets variant 1 and makes a POST whose params form
 * a password-grant token request, with the client id and secret taken from ServerConfig. The other
 * constructor sets variant 0 and makes a PATCH that sends the old, new and repeated password, with
 * a bearer token taken from the RequestResponse. Both getHeaders and getParams switch on variant
 * and cast first and second to match it.
 */
package app.auth.request;

import com.android.volley.Request;
import com.android.volley.AuthFailureError;

import app.network4.JsonVolleyRequest;
import app.config3.ServerConfig;
import auth.model.PasswordChangeRequest;
import requests.RequestResponse;

import java.util.HashMap;
import java.util.Map;

public final class PasswordRequest extends JsonVolleyRequest {

    /**
     * Holds the username String when variant is 1, or the RequestResponse that supplies the access
     * token when variant is 0.
     */
    public final Object first;
    public final Object second;
    public final int variant;

    public PasswordRequest(String username,
                           String password,
                           String url,
                           ContinuationCallbackListener listener,
                           ContinuationCallbackListener errorListener) {

            super(Request.Method.POST, url, listener, errorListener);
            this.first = username;
            this.second = password;
            this.variant = 1;
    }


    public PasswordRequest(RequestResponse requestResponse,
                           PasswordChangeRequest request,
                           String url,
                           ContinuationResponseListener listener,
                           ContinuationResponseListener errorListener) {


        super(Request.Method.PATCH, url, listener, errorListener);

        this.first = requestResponse;
        this.second = request;
        this.variant = 0;
    }



    @Override
    public Map getHeaders() throws AuthFailureError {
        // Any variant other than 0, which here means the login form with variant 1, falls back to
        // the parent's headers.
        switch (this.variant) {
            case 0:
                Map headers = new HashMap();
                headers.put("Accept-Version", "1.0.0");
                headers.put("Authorization", "Bearer " + ((RequestResponse) first).accessToken);
                return headers;

            default:
                return super.getHeaders();
        }
    }


    @Override
    protected final Map getParams() {
        switch(this.variant) {
            case 0:
                Map<String, String> params = new HashMap<>();
                params.put("oldPassword", ((PasswordChangeRequest) second).currentPassword);
                params.put("password", ((PasswordChangeRequest) second).newPassword);
                params.put("confirmPassword", ((PasswordChangeRequest) second).repeatPassword);
                return params;

            // This branch covers variant 1, where first and second must be Strings, or these casts
            // throw ClassCastException.
            default:
                Map<String, String> parameters = new HashMap<>();

                parameters.put("grant_type", "password");
                parameters.put("username", (String)first);
                parameters.put("password", (String)second);
                parameters.put("client_id", ServerConfig.appKey);
                parameters.put("client_secret", ServerConfig.appSecret);
                return parameters;


        }
    }
}
