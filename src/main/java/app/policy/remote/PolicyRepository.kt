/*
 * Fetches policy details and receipts from InsuranceRepository with the given token and maps each
 * response into PolicyDS or ReceiptsDS wrapped in Success. Any exception thrown while fetching or
 * mapping is caught and returned as Error. That Error carries the exception message, or a fixed
 * fallback text when the message is null.
 */
package app.policy.remote

import app.document.model.Error
import app.document.model.Result
import app.document.model.Success
import app.insurance.InsuranceRepository
import com.evbeno.insurancepolicy.usecase.model.Document
import com.evbeno.insurancepolicy.usecase.model.Documents
import com.evbeno.insurancepolicy.usecase.model.Profile
import policy.data.PolicyDS
import policy.data.ReceiptsDS

internal class PolicyRepository {
  private val api = InsuranceRepository()

  suspend fun fetchPolicyInfo(token: String): Result {
    try {
      val result = api.fetchPolicyInfo(token)
      with(result) {
        val policyDs = PolicyDS(
            policyYearlyId = policyYearlyId,
            policyNumber = policyNumber,
            lastReceiptPaidAmount = lastReceiptPaidAmount,
            brandAndModel = brandAndModel,
            endDate = endDate,
            product = product,
            covers = covers,
            documents = Documents(
              documentsList = documents.map { doc ->
                Document(
                  name = doc.name,
                  extension = doc.extension,
                  url = doc.url
                )
              }
            ),
            profile = with(this) {
              // Owner and main driver fall back to the insurance holder when null; added drivers
              // stay null when the response has no drivers.
              Profile(
                owner = (this.owner ?: insuranceHolder).toHolder(),
                insuranceHolder = insuranceHolder.toHolder(),
                mainDriver = (this.mainDriver ?: insuranceHolder).toHolder(),
                addedDrivers = drivers?.map {
                  it.toHolder()
                },
              )
            }
        )
        return Success(policyDs)
      }
    } catch (e: Exception) {
      e.printStackTrace()
      // Only this method prints the stack trace before returning Error.
      return Error(e.message ?: "no hay error")
    }
  }

  suspend fun fetchReceipts(token: String): Result {
    try {
      val result = api.fetchReceipts(token)
      return with(result) {
        // A null payment list and an empty one both yield an empty list, so ReceiptsDS never
        // receives null payments.
        val payments = payments?.let {
          if (it.isNotEmpty()) it.map { paymentDto -> paymentDto.toPayment() }
          else listOf()
        } ?: listOf()
        val receiptsDS = ReceiptsDS(
            nPayments = paymentCount,
            payments = payments
        )

        Success(receiptsDS)
      }
    } catch (e: Exception) {
      return Error(e.message ?: "no hay error")
    }
  }
}
