/*
 * Gson model of one payment entry, read from JSON, that toPayment turns into a PaymentDS for the
 * data layer.
 */
package app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import policy.data.PaymentDS

/**
 * The nullable fields stay null when the JSON omits them, while the others keep their defaults.
 */
data class PaymentsResponse(
    @Expose @SerializedName("dueDate")
    val dueDate: String = "",

    @Expose @SerializedName("isPayed")
    val isPayed: Boolean = false,

    @Expose @SerializedName("numPayment")
    val numPayment: String = "",

    @Expose @SerializedName("amount")
    val amount: Double = 0.0,

    @Expose @SerializedName("amountVariable")
    val amountVariable: Double? = null,

    @Expose @SerializedName("totalAmountVariable")
    val totalAmountVariable: Double? = null,

    @Expose @SerializedName("numDaysDriven")
    val numDaysDriven: Int? = null,

    @Expose @SerializedName("receipt")
    val receipt: String? = null
) {
    /**
     * Arguments are positional, so reordering fields here or in PaymentDS would silently swap
     * same-typed values such as amountVariable and totalAmountVariable.
     */
    fun toPayment(): PaymentDS {
        return PaymentDS(
            dueDate,
            isPayed,
            numPayment,
            amount,
            amountVariable,
            totalAmountVariable,
            numDaysDriven,
            receipt
        )
    }
}
