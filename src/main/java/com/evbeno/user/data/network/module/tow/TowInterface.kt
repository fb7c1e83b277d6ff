/*
 * Contract for two Places lookups: autocomplete of search text, and coordinates for a chosen place
 * id.
 */
package com.evbeno.user.data.network.module.tow

import network.ApiCallback

interface TowInterface {
    fun performGetPlaceId(placeId: String, sessionToken: String, apikey: String, callback: ApiCallback)
    fun performGetLocationSeek(search: String, sessionToken: String, apikey: String, callback: ApiCallback)
}
