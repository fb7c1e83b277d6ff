package app.contacts

import com.evbeno.contacts.datasource.ContactsResponse
import com.google.gson.reflect.TypeToken

class ContactsTypeToken : TypeToken<List<ContactsResponse>>()
