/*
 * Parses server responses into the Ref holders that GeofenceRepository returns once its request
 * completes: one holder takes a single geofence, the other a list. On error, both listeners only
 * log the body and leave the holder's default in place.
 */
package geofence.repository

import android.util.Log
import app.network4.CoroutineScopeRef
import com.android.volley.VolleyError
import com.google.gson.reflect.TypeToken
import com.evbeno.geofencing.network.data.GeofenceResponse
import com.evbeno.network.model.BaseResponse
import kotlin.jvm.internal.Ref
import v1.ApiResponse

class GeofenceResponseListener(
    private val gf: Ref.ObjectRef<GeofenceResponse>,
    private val repository: GeofenceRepository
) : CoroutineScopeRef {
    override fun onError(e: VolleyError?) {
        if (e?.networkResponse?.data != null) {
            Log.e(
                repository.run { this@GeofenceResponseListener.simpleClassName },
                String(e.networkResponse.data)
            )
        }
    }

    override fun onResponse(response: ApiResponse) {
        // Throws if response.data is null, since nothing here catches it. The holder then keeps
        // GeofenceRepository's default object.
        val data = repository.gson
            .fromJson(response.data!!.toString(), GeofenceResponse::class.java)
            .toClass(GeofenceResponse::class.java) as GeofenceResponse
        gf.element = data
    }
}

class GeofenceListResponseListener(
    private val gfList: Ref.ObjectRef<List<GeofenceResponse>>,
    private val repository: GeofenceRepository
) : CoroutineScopeRef {
    override fun onError(e: VolleyError?) {
        if (e?.networkResponse?.data != null) {
            Log.e(
                repository.run { this@GeofenceListResponseListener.simpleClassName },
                String(e.networkResponse.data)
            )
        }
    }

    override fun onResponse(response: ApiResponse) {
        // An unparsable body yields an empty list
        val list = try {
            // response.data is turned into a string and read as BaseResponse, then converted to a
            // list through a TypeToken.
            repository.gson
                .fromJson(response.data.toString(), BaseResponse::class.java)
                .toType(object : TypeToken<List<GeofenceResponse>>() {}.type) as List<GeofenceResponse>
        } catch (e: Exception) {
            // The trace is printed, and the empty list below still replaces the holder's value.
            e.printStackTrace()
            ArrayList<GeofenceResponse>()
        }
        gfList.element = list
    }
}
