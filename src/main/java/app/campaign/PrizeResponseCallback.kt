/*
 * Turns a network reply into a typed value in a caller-owned Ref holder. onResponse uses the
 * owner's gson to read the JSON body as a BaseResponse and then converts it. Kind 0 converts it to
 * a prize list, kind 1 to a DynamicLinkResponse, and any other kind reads an integer. onError only
 * logs, leaving the holder as it was.
 */
package app.campaign

import android.util.Log
import com.android.volley.VolleyError
import app.network4.CoroutineScopeRef
import v1.ApiResponse
import app.helpers.BaseDataSource
import com.google.gson.reflect.TypeToken
import com.evbeno.network.model.BaseResponse
import com.evbeno.velmetix.network.model.DynamicLinkResponse
import com.evbeno.velmetix.network.model.CampaignPrizeResponse
import kotlin.jvm.internal.Ref
import java.io.Serializable
import org.json.JSONObject

/**
 * Designed for use in [CampaignPrizeRepository].
 * [kind] selects the request whose result is stored in [payload].
 */
class PrizeResponseCallback(
  val payload: Serializable,
  val owner: CampaignPrizeRepository,
  val kind: Int
) : CoroutineScopeRef {
  override fun onResponse(response: ApiResponse) {
    when (kind) {
      0 -> {
        // The payload must be the Ref type that matches kind, or this cast fails. The body is cast
        // to non-null JSONObject, so a null result throws here and in kind 1.
        payload as Ref.ObjectRef<List<CampaignPrizeResponse>>
        payload.element =
          owner
            .gson
            .fromJson((response.result as JSONObject).toString(), BaseResponse::class.java)
            .toType(object : TypeToken<List<CampaignPrizeResponse>>() {}.type) as List<CampaignPrizeResponse>
      }
      1 -> {
        payload as Ref.ObjectRef<DynamicLinkResponse>
        payload.element =
          owner
            .gson
            .fromJson((response.result as JSONObject).toString(), BaseResponse::class.java)
            .toType(object : TypeToken<DynamicLinkResponse>() {}.type) as DynamicLinkResponse
      }
      else -> {
        payload as Ref.IntRef
        // The safe cast turns a null body into a count of 0, while a missing "response" key makes
        // getInt throw.
        payload.element = (response.result as JSONObject?)?.getInt("response") ?: 0
      }
    }
  }

  override fun onError(error: VolleyError?) {
    // Every kind logs the raw error body decoded as UTF-8 under this class's simple name. Nothing
    // is logged when the error, its network response or its data is null.
    when (kind) {
      0 ->
        error?.networkResponse?.data?.let {
          Log.e(
            BaseDataSource.simpleClassName(this),
            kotlin.text.String(it, kotlin.text.Charsets.UTF_8)
          )
        }
      1 ->
        error?.networkResponse?.data?.let {
          Log.e(
            BaseDataSource.simpleClassName(this),
            kotlin.text.String(it, kotlin.text.Charsets.UTF_8)
          )
        }
      else ->
        error?.networkResponse?.data?.let {
          Log.e(
            BaseDataSource.simpleClassName(this),
            kotlin.text.String(it, kotlin.text.Charsets.UTF_8)
          )
        }
    }
  }
}
