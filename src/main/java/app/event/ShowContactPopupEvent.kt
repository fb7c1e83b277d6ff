/*
 * An event that carries the contact to show in a contact popup.
 */
package app.event

data class ShowContactPopupEvent(val contact: Contact): LinkState() {
    override fun toString(): String = "ShowContactPopup(contact=$contact)"
}
