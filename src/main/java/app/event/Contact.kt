/*
 * Contact details for display. The email is nullable and may be absent.
 */
package app.event

data class Contact(val name: String, val description: String, val phone: String, val email: String?)
