package app.contacts.action

/** Write to a contact at this address. */
class EmailAction(val email: String)
