/*
 * Pairs the payment count text with its PaymentDS list; two instances are equal when both the
 * count and the list match element by element, in order.
 */
package policy.data

class ReceiptsDS(
    val nPayments: String,
    val payments: List<PaymentDS>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReceiptsDS) return false

        if (nPayments != other.nPayments) return false
        if (payments != other.payments) return false

        return true
    }

    override fun hashCode(): Int {
        var result = nPayments.hashCode()
        result = 31 * result + payments.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReceiptsDS(nPayments=$nPayments, payments=$payments)"
    }
}
