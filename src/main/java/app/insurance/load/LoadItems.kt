package app.insurance.load

import policy.data.PaymentDS

/** The receipts grouped by the year of their due date ("dd-MM-yyyy"), in the order they came. */
internal fun loadItems(items: List<*>, owner: ReceiptsViewModel) {
    owner.receiptsByYear.postValue(items.map { it as PaymentDS }.groupBy { it.date.substringAfterLast("-").toInt() })
}
