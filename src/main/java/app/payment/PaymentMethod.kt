/*
 * Holds one saved payment method; its expiry and notify flag may be null.
 */
package app.payment

data class PaymentMethod(
    val panNumber: String,
    val expDate: String?,
    val expNotify: Boolean?,
    val type: String,
    val isActive: Boolean,
)
