package helpers

/** The formats that the card inputs accept. */
object ValidationPatterns {
    /** A card number: 16 digits (the input strips the spaces its watcher puts in). */
    val cardNumberRegex = Regex("^[0-9]{16}$")

    /** An expiry date as MM/YY, month 01 to 12. */
    val expirationDateRegex = Regex("^(0[1-9]|1[0-2])/[0-9]{2}$")
}
