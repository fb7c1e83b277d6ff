/*
 * Turns a network response into an insurance DTO and stores it on the repository that created the
 * callback. The request type picks which JSON shape is parsed with the repository's gson and which
 * lateinit field is filled. The repository then reads that field once its request resumes.
 */
package app.insurance

import app.network4.CoroutineScopeRef
import com.android.volley.VolleyError
import com.evbeno.insurancepolicy.network.ResultPolicyInfoDTO
import com.evbeno.insurancepolicy.network.ResultReceiptsDTO
import org.json.JSONObject
import v1.ApiResponse

internal class InsurancePolicyCallback(
    private val dataSource: InsuranceRepository,
    private val requestType: Int
) : CoroutineScopeRef {

    override fun onErrorResponse(error: VolleyError?) {
        val errorMessage = error?.networkResponse?.data?.toString()
    }

    override fun onResponse(response: ApiResponse) {
        // A request type other than the two constants matches no branch, so neither field is set
        // and a later read of it would fail.
        when (requestType) {
            POLICY_REQUEST -> {

                val resultPolicyDTO: ResultPolicyInfoDTO =
                    dataSource.gson.fromJson(response.result.toString(), ResultPolicyInfoDTO::class.java)

                dataSource.policyResult =
                    resultPolicyDTO.toClass(ResultPolicyInfoDTO::class.java) as ResultPolicyInfoDTO
            }

            RECEIPTS_REQUEST -> {
                val receiptsResultDTO: ResultReceiptsDTO =
                    dataSource.gson.fromJson(response.result.toString(), ResultReceiptsDTO::class.java)

                dataSource.receiptsResult =
                    receiptsResultDTO.toClass(ResultReceiptsDTO::class.java) as ResultReceiptsDTO
            }
        }
    }

    companion object {
        const val POLICY_REQUEST = 0
        const val RECEIPTS_REQUEST = 1
    }
}
