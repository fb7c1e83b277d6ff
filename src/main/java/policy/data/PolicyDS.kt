/*
 * Carries the summary of one insurance policy: its yearly id and number, last paid receipt amount,
 * vehicle brand and model, end date, product, covers, documents and profile. Equality, hashing and
 * toString are written out by hand over all nine fields, in constructor order, so two instances
 * with the same contents compare equal.
 */
package policy.data

import app.network.response.CoversResponse
import com.evbeno.insurancepolicy.usecase.model.Documents
import com.evbeno.insurancepolicy.usecase.model.Profile

class PolicyDS (
    val policyYearlyId: Int,
    val policyNumber: String,
    val lastReceiptPaidAmount: String?,
    val brandAndModel: String,
    val endDate: String,
    val product: String,
    val covers: List<CoversResponse>,
    val documents: Documents,
    val profile: Profile
) {

    /**
     * covers is compared with List.equals, so element order matters, while documents and profile
     * rely on their own equals implementations.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PolicyDS) return false

        if (policyYearlyId != other.policyYearlyId) return false
        if (policyNumber != other.policyNumber) return false
        // A null lastReceiptPaidAmount equals only another null.
        if (lastReceiptPaidAmount != other.lastReceiptPaidAmount) return false
        if (brandAndModel != other.brandAndModel) return false
        if (endDate != other.endDate) return false
        if (product != other.product) return false
        if (covers != other.covers) return false
        if (documents != other.documents) return false
        if (profile != other.profile) return false

        return true
    }

    override fun hashCode(): Int {
        // Every field compared in equals is also hashed here, so equal instances always produce
        // the same hash.
        var result = policyYearlyId.hashCode()
        result = 31 * result + policyNumber.hashCode()
        result = 31 * result + (lastReceiptPaidAmount?.hashCode() ?: 0)
        result = 31 * result + brandAndModel.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + product.hashCode()
        result = 31 * result + covers.hashCode()
        result = 31 * result + documents.hashCode()
        result = 31 * result + profile.hashCode()
        return result
    }

    override fun toString(): String {
        return "PolicyDS(policyYearlyId=$policyYearlyId, policyNumber=$policyNumber, lastReceiptPaidAmount=$lastReceiptPaidAmount, brandAndModel=$brandAndModel, endDate=$endDate, product=$product, covers=$covers, documents=$documents, profile=$profile)"
    }

}
