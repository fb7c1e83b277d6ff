/*
 * Builds a Volley POST that uploads one image for one customer. The constructor stores an access
 * token and an image source. Volley later calls getHeaders and getParams, which read those two
 * fields to build the bearer header and the form fields.
 */
package app.api.request;

import com.android.volley.Request;
import app.network4.JsonVolleyRequest;

import app.signing.SignRequest;

import requests.RequestResponse;

import java.util.HashMap;
import java.util.Map;

public final class ImageUploadRequest extends JsonVolleyRequest {

    public final RequestResponse token;
    public final SignRequest imageUpload;

    public ImageUploadRequest(RequestResponse token,
                              SignRequest imageUpload,
                              String url,
                              ResponseCallback successListener,
                              ResponseCallback errorListener) {

        super(Request.Method.POST, url, successListener, errorListener);
        this.token = token;
        this.imageUpload = imageUpload;
    }

    @Override
    public final Map getHeaders() {
        Map headers = new HashMap();
        headers.put("Accept-Version", "1.0.0");
        // The header is rebuilt on every call from token, so a null token throws here when Volley
        // builds the request, not at construction.
        headers.put("Authorization", "Bearer " + token.accessToken);
        return headers;
    }

    @Override
    public final Map getParams() {
        Map params = new HashMap();
        // The customer id goes through String.valueOf, so an id of 42 is sent as "42". imgBase64
        // takes whatever getDraw returns, unchanged.
        params.put("customerId", String.valueOf(imageUpload.getCustomerId()));
        params.put("imgBase64", imageUpload.getDraw());
        return params;
    }
}
