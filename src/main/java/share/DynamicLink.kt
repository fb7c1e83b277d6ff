/*
 * Share link with its hex code and phone, all empty strings by default.
 */
package share

data class DynamicLink(
    val hexCode: String = "",
    val link: String = "",
    val phone: String = ""
)
