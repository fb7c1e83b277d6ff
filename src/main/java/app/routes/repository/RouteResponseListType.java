/*
 * Gson TypeToken that keeps the generic List of RouteResponse type so JSON arrays can be
 * deserialized into it.
 */
package app.routes.repository;

import com.google.gson.reflect.TypeToken;
import com.evbeno.routes.network.data.RouteResponse;

import java.util.List;

public final class RouteResponseListType extends TypeToken<List<? extends RouteResponse>> {

}
