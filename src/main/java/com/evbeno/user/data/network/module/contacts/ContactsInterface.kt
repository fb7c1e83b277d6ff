/*
 * Contract for fetching contacts with an access token, reporting through ApiCallback.
 */
package com.evbeno.user.data.network.module.contacts

import api.ApiCallback

interface ContactsInterface {

    fun getContacts(
        accessToken: String,
        callback: ApiCallback
    )
}
