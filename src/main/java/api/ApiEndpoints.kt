package api

import app.config3.ServerConfig
import app.network2.ContactsUrls

/** The self-link's calls: the installation service's link and file, and the contacts. */
object ApiEndpoints {
    /** POST {imei, plateNumber, iccid}: links the device to the vehicle of that plate. */
    val finishSelfLinkUrl = ServerConfig.installApiBaseUrl + "selflink/finish"

    /** GET: where the file of the device with that id (its imei) is, as response.downloadUrl. */
    val zipLinkUrl = ServerConfig.installApiBaseUrl + "selflink/%1\$s/zip"

    /** GET: the contacts, for the country code given. */
    val contactsUrl = ContactsUrls.contactsUrl
}
