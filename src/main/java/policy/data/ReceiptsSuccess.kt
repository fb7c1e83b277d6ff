/*
 * Wraps a ReceiptsDS as the success case of ReceiptsResult; equality and hashing delegate to the
 * wrapped receipts, and toString labels it SUCCESS.
 */
package policy.data

class ReceiptsSuccess (
    val receiptsDS: ReceiptsDS
) : ReceiptsResult()
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReceiptsSuccess) return false

        if (receiptsDS != other.receiptsDS) return false

        return true
    }

    override fun hashCode(): Int {
        return receiptsDS.hashCode()
    }

    override fun toString(): String
    {
        return "SUCCESS(receiptsDS=$receiptsDS)"
    }
}
