/*
 * Holds one contact's id, name, description, phone and optional email.
 */
package app.contact

data class Contact (
    val id: Int,
    val name: String,
    val description: String,
    val phone: String,
    val email: String?
)
