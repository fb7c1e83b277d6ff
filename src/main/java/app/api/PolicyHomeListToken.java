/*
 * Carries the generic type List<? extends PolicyHomeResponse> at runtime, so Gson can deserialize
 * a JSON array into that element type.
 */
package app.api;

import com.google.gson.reflect.TypeToken;
import com.evbeno.user.base.model.response.PolicyHomeResponse;

import java.util.List;

public final class PolicyHomeListToken extends TypeToken<List<? extends PolicyHomeResponse>> {
}
