package app.payment

/**
 * Data class, so equals, hashCode and toString cover all four fields.
 */
data class Card(
    val holderName: String,
    val cardNumber: String,
    val expDate: String,
    val cvv: String,
)
