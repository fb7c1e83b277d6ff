/*
 * Campaign details as strings, each empty by default, so Campaign() needs no arguments.
 */
package share

data class Campaign(
    val name: String = "",
    val quantity: String = "",
    val legalBasis: String = "",
    val termsAndConditionsLink: String = ""
)
