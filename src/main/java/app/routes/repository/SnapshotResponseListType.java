/*
 * Gson TypeToken that keeps the generic List of SnapshotResponse type so JSON arrays can be
 * deserialized into it.
 */
package app.routes.repository;

import com.google.gson.reflect.TypeToken;
import com.evbeno.routes.network.data.SnapshotResponse;

import java.util.List;

public final class SnapshotResponseListType extends TypeToken<List<? extends SnapshotResponse>> {

}
