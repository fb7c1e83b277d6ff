package app.auth.request;

import com.android.volley.Request;
import app.network4.JsonVolleyRequest;
import auth.recovery.RecoveryPasswordRequestModel;
import recovery.callback.ErrorCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the new password of a recovery link; the link's token is in the URL, the password twice in
 * the form.
 */
public final class RecoveryPasswordRequest extends JsonVolleyRequest {
    public final RecoveryPasswordRequestModel model;

    public RecoveryPasswordRequest(RecoveryPasswordRequestModel model,
                                   String url,
                                   ContinuationCallbackListener listener,
                                   ErrorCallback errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.model = model;
    }

    @Override
    public final Map getHeaders() {
        Map headers = new HashMap();
        headers.put("Accept-Version", "1.0.0");
        return headers;
    }

    @Override
    protected final Map getParams() {
        Map params = new HashMap();
        params.put("password", this.model.getNewPassword());
        params.put("confirmPassword", this.model.getReNewPassword());
        return params;
    }
}
