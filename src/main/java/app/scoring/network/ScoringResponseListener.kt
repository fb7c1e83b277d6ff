package app.scoring.network

import android.util.Log
import app.helpers.baseDataSourceClassName
import app.scoring.ListTypeToken
import app.scoring.ScoringInfoRepository
import app.scoring2.ScoringResult
import callbacks.ApiCallback
import com.android.volley.VolleyError
import com.evbeno.network.model.errors.BaseErrors
import com.evbeno.network.model.errors.VolleyErrorResponse
import com.evbeno.scoring.datasource.ScoringResponse
import org.json.JSONObject
import uc.D_2
import v1.ApiResponse

/**
 * holder and parser are cast on every callback, so a holder that is not a ScoringResult or a
 * parser that is not a ScoringInfoRepository throws ClassCastException here.
 */
class ScoringResponseListener(
    val holder: Any,
    val parser: Any
) : ApiCallback {

    override fun onError(error: VolleyError?) {
        // Only a response with a body carries error details to parse
        if (error?.networkResponse?.data != null) {
            // The raw body bytes are decoded as UTF-8 before parsing.
            val errors = (parser as ScoringInfoRepository).gson.b(
                BaseErrors::class.java,
                String(error.networkResponse.data, Charsets.UTF_8)
            ) as BaseErrors
            val resultList = errors.convertTo(ListTypeToken().b()) as MutableList<VolleyErrorResponse>
            Log.e(baseDataSourceClassName, resultList.toString())
            (holder as ScoringResult).error = D_2.r(resultList) as VolleyErrorResponse?
        }
    }

    override fun onResponse(input: ApiResponse) {
        val gson = (parser as ScoringInfoRepository).gson
        val data = input.data
        // data!! throws when the response has no data, and data that is not a JSONObject throws
        // ClassCastException.
        val scoringResponse = (gson.b(ScoringResponse::class.java, (data!! as JSONObject).toString()) as ScoringResponse)
            .toClass(ScoringResponse::class.java) as ScoringResponse
        (holder as ScoringResult).scoringResponse = scoringResponse
    }
}
