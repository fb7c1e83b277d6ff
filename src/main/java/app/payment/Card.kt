package app.payment

/**
 * The card entered in the add-card sheet. Data class, so equals, hashCode and toString cover all four fields.
 */
data class CardDetails(
    val holderName: String,
    val cardNumber: String,
    val expDate: String,
    val cvv: String,
)
