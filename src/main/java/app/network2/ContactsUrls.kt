package app.network2

import app.config3.ServerConfig

/** The insurer's contacts, in the language given. */
object ContactsUrls {
    val contactsUrl = ServerConfig.coreApiBaseUrl + "contacts/?language=%1\$s"
}
