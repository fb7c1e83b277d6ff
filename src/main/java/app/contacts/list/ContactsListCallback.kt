/*
 * Takes a loaded contacts list and installs a new ContactsAdapter, backed by ContactActions for
 * the fragment, on the fragment's recycler view.
 */
package app.contacts.list

import app.contact.Contact
import app.contacts.ui.ContactActions
import com.evbeno.contacts.ui.ContactsFragment

public class ContactsListCallback(
    public val fragment: ContactsFragment
) : (Any?) -> Unit {
    override fun invoke(o: Any?): Unit {
        // This is an unchecked cast. A value that is not a List throws ClassCastException.
        val documents: List<Contact> = o as List<Contact>
        val callback: ContactActions = ContactActions(fragment)
        fragment.binding.recyclerView.setAdapter(ContactsAdapter(documents, callback))
    }
}
