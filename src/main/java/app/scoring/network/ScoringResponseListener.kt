/*
 * A Volley ApiCallback that writes scoring outcomes into a holder instead of returning them.
 * holder must be a ScoringResult and parser a ScoringInfoRepository, whose Gson parses the JSON.
 * On success it sets the holder's scoringResponse; on failure it sets the holder's error. Any
 * other holder or parser type fails with a ClassCastException on the first cast.
 */
package app.scoring.network

import android.util.Log
import app.helpers.BaseDataSource
import app.scoring.ListTypeToken
import app.scoring.ScoringInfoRepository
import app.scoring2.ScoringResult
import callbacks.ApiCallback
import com.android.volley.VolleyError
import com.evbeno.network.model.errors.BaseErrors
import com.evbeno.network.model.errors.VolleyErrorResponse
import com.evbeno.scoring.datasource.ScoringResponse
import org.json.JSONObject
import v1.ApiResponse

class ScoringResponseListener(
    val holder: Any,
    val parser: Any
) : ApiCallback {

    override fun onError(error: VolleyError?) {
        // Only a response with a body carries error details to parse; without one (a timeout, no
        // connection) the error itself is the description.
        if (error?.networkResponse?.data != null) {
            // The error body is decoded as UTF-8 JSON into BaseErrors, then converted to a list of
            // VolleyErrorResponse entries.
            val errors = (parser as ScoringInfoRepository).gson.fromJson(
                String(error.networkResponse.data, Charsets.UTF_8),
                BaseErrors::class.java
            ) as BaseErrors
            val resultList = errors.convertTo(ListTypeToken().type) as MutableList<VolleyErrorResponse>
            // All parsed errors are logged, but only the first is kept; an empty list leaves the
            // holder's error null.
            Log.e(BaseDataSource.simpleClassName(parser), resultList.toString())
            (holder as ScoringResult).error = resultList.firstOrNull()
        } else (holder as ScoringResult).error = (parser as ScoringInfoRepository).gson.fromJson(
            JSONObject().put("description", error.toString()).toString(), VolleyErrorResponse::class.java
        )
    }

    override fun onResponse(input: ApiResponse) {
        val gson = (parser as ScoringInfoRepository).gson
        val data = input.data
        // The payload must be a non-null JSONObject. It is serialized back to text, parsed into
        // ScoringResponse and then passed through toClass.
        val scoringResponse = (gson.fromJson((data!! as JSONObject).toString(), ScoringResponse::class.java) as ScoringResponse)
            .toClass(ScoringResponse::class.java) as ScoringResponse
        (holder as ScoringResult).scoringResponse = scoringResponse
    }
}
