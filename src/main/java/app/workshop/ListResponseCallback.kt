/*
 * Turns a JSON reply from one of the workshop queries into typed node objects and appends them to
 * a list owned by the caller, which reads that list afterwards. The mode given at construction
 * picks both the edge key looked up in the reply and the class each edge is parsed into: 0 and any
 * unlisted value give workshops, 1 gives cities and 2 gives provinces. On failure nothing is
 * added, and only the error body, when present, is logged under a label for the mode.
 */
package app.workshop

import android.util.Log
import app.citas.CitasQueryBuilder
import com.android.volley.VolleyError
import com.evbeno.workshop.network.data.BaseData
import com.evbeno.user.data.network.workshops.nodes.CityResponse
import com.evbeno.user.data.network.workshops.nodes.ProvinceResponse
import com.evbeno.workshop.network.data.nodes.WorkshopResponse
import org.json.JSONObject
import app.helpers.BaseDataSource
import requests.JsonCallback

/**
 * The repository is used only for its Gson instance; results is only appended to here, so a reused
 * list keeps earlier entries.
 */
class ListResponseCallback(
    private val repository: WorkshopRepository,
    private val results: ArrayList<Any>,
    private val mode: Int
) : JsonCallback {
        override fun onSuccess(response: JSONObject) {
            when (mode) {
                0 -> {
                    // The whole reply is first parsed as BaseData, where !! throws if Gson yields
                    // null; each edge is then turned back into a string and parsed again as
                    // WorkshopResponse.
                    CitasQueryBuilder.parseEdgesByKey("getTallerAround", repository.gson.fromJson(response.toString(), BaseData::class.java)!!).forEach { item ->
                        val resp = repository.gson.fromJson(item.toString(), WorkshopResponse::class.java)
                        results.add(resp)
                    }
                }
                1 -> {
                    CitasQueryBuilder.parseEdgesByKey("getMunicipiosConTalleres", repository.gson.fromJson(response.toString(), BaseData::class.java)!!).forEach { item ->
                        val resp = repository.gson.fromJson(item.toString(), CityResponse::class.java)
                        results.add(resp)
                    }
                }
                2 -> {
                    CitasQueryBuilder.parseEdgesByKey("getProvincias", repository.gson.fromJson(response.toString(), BaseData::class.java)!!).forEach { item ->
                        val resp = repository.gson.fromJson(item.toString(), ProvinceResponse::class.java)
                        results.add(resp)
                    }
                }
                else -> {
                    CitasQueryBuilder.parseEdgesByKey("getTallerAround", repository.gson.fromJson(response.toString(), BaseData::class.java)!!).forEach { item ->
                        val resp = repository.gson.fromJson(item.toString(), WorkshopResponse::class.java)
                        results.add(resp)
                    }
                }
            }
        }

        override fun onFailure(error: VolleyError) {
            // Errors that carry no network response or no body are not logged at all.
            error.networkResponse?.data?.let { data ->
                when (mode) {
                    0 -> Log.e(BaseDataSource.simpleClassName(this) + " getWorkshopsByProvince", String(data))
                    1 -> Log.e(BaseDataSource.simpleClassName(this) + " getCitiesByProvince", String(data))
                    2 -> Log.e(BaseDataSource.simpleClassName(this) + " getProvinces", String(data))
                    else -> Log.e(BaseDataSource.simpleClassName(this) + " getWorkshopsByProvince", String(data))
                }
            }
        }
}
