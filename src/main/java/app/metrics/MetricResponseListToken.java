/*
 * Gson TypeToken that captures List<? extends MetricResponse>, letting Gson build a typed list of
 * metric responses from JSON.
 */
package app.metrics;

import com.google.gson.reflect.TypeToken;
import com.evbeno.statistics.network.data.MetricResponse;

import java.util.List;

public final class MetricResponseListToken extends TypeToken<List<? extends MetricResponse>> {
}
