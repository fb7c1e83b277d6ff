/*
 * Sealed base giving cities, provinces and workshops a shared id and name.
 */
package app.model

sealed class NamedItem(
    open val id: String,
    open val name: String,
)
