/*
 * Volley JSON request that sends an Accept-Version header of 3.0.0 and no form parameters.
 */
package app.request;

import java.util.HashMap;
import java.util.Map;

import app.network4.JsonVolleyRequest;
import com.android.volley.Response;

public final class ApiRequest extends JsonVolleyRequest {
  public ApiRequest(int method, String url, Response.Listener<?> listener, Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
  }

  @Override
  public final Map<String, String> getHeaders() {
    // A new map is built on each call and replaces any headers from the superclass, so it holds
    // only Accept-Version.
    HashMap hashMap = new HashMap();
    hashMap.put("Accept-Version", "3.0.0");
    return hashMap;
  }

  @Override
  public final Map<String, String> getParams() {
    return new HashMap();
  }
}
