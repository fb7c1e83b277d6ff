package app.contacts.action

/** Call a contact at this number. */
class PhoneAction(val phone: String)
