/*
 * Holds one payment of a policy's schedule: its due date, paid flag, payment number and fixed
 * amount, plus an optional per-day variable amount, variable total, days driven and receipt. The
 * read-only aliases return the same fields under other names. equals, hashCode and toString give
 * the class value semantics over all eight constructor fields, the way a data class would.
 */
package policy.data

class PaymentDS(
    val dueDate: String,
    val isPayed: Boolean,
    val numPayment: String,
    val amount: Double,
    val amountVariable: Double?,
    val totalAmountVariable: Double?,
    val numDaysDriven: Int?,
    val receipt: String?
) {
    /* The names the receipts' rows read: a flex receipt is a fixed amount plus the days driven at a price per day. */
    val date get() = dueDate
    val number get() = numPayment
    val isPaid get() = isPayed
    val fixedAmount get() = amount
    /**
     * The names cross over here: variableAmount reads totalAmountVariable, while
     * variablePerDayAmount reads amountVariable.
     */
    val variableAmount get() = totalAmountVariable
    val variablePerDayAmount get() = amountVariable
    val vehicleUsage get() = numDaysDriven

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentDS) return false

        if (dueDate != other.dueDate) return false
        if (isPayed != other.isPayed) return false
        if (numPayment != other.numPayment) return false
        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode used for amount below.
        if (amount.compareTo(other.amount) != 0) return false
        // The cast compares the boxed Doubles with equals, using the same NaN and zero rules; two
        // nulls are equal, and a null never equals a value.
        if (amountVariable as Any? != other.amountVariable) return false
        if (totalAmountVariable as Any? != other.totalAmountVariable) return false
        if (numDaysDriven != other.numDaysDriven) return false
        if (receipt != other.receipt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = dueDate.hashCode()
        result = 31 * result + isPayed.hashCode()
        result = 31 * result + numPayment.hashCode()
        result = 31 * result + amount.hashCode()
        // A null field contributes 0, so it hashes like a field that is absent.
        result = 31 * result + (amountVariable?.hashCode() ?: 0)
        result = 31 * result + (totalAmountVariable?.hashCode() ?: 0)
        result = 31 * result + (numDaysDriven?.hashCode() ?: 0)
        result = 31 * result + (receipt?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaymentsDS(dueDate=$dueDate, isPayed=$isPayed, numPayment=$numPayment, amount=$amount, amountVariable=$amountVariable, totalAmountVariable=$totalAmountVariable, numDaysDriven=$numDaysDriven, receipt=$receipt)"
    }

}
