/*
 * Calls the Google Places web API through Volley. performGetLocationSeek sends typed text to
 * autocomplete, biased toward the device's last known location. performGetPlaceId then fetches
 * only the coordinates of a chosen place id. Passing the same sessionToken to both calls groups
 * them into one Places session. Each response or error goes straight to the given ApiCallback.
 */
package com.evbeno.user.data.network.module.tow

import com.android.volley.Request
import com.evbeno.user.core.app.view.App
import network.ApiCallback
import network.JsonRequest
import java.net.URLEncoder

class TowImplement : TowInterface {
    override fun performGetPlaceId(
        placeId: String,
        sessionToken: String,
        apikey: String,
        callback: ApiCallback
    ) {
        // Asks only for geometry(location), so the response holds the place's latitude and
        // longitude, with results in Spanish.
        val url = "https://maps.googleapis.com/maps/api/place/details/json?placeid=" + placeId +
            "&language=es&fields=geometry(location)&key=" + apikey + "&sessiontoken=" + sessionToken
        // The anonymous subclass adds nothing and hands the raw JSON response or the Volley error
        // to the callback.
        val request: JsonRequest = object : JsonRequest(Request.Method.GET,
            url,
            null,
            { response -> callback.onSuccess(response) },
            { error -> callback.onError(error) }) {

        }
        App.instance.addToRequestQueue(request, "googlePlaceID")
    }

    override fun performGetLocationSeek(
        search: String,
        sessionToken: String,
        apikey: String,
        callback: ApiCallback
    ) {
        val lat = App.instance.repository().lastKnownLocation.latitude
        val lon = App.instance.repository().lastKnownLocation.longitude
        // form-encodes the search text (spaces become '+')
        val place = URLEncoder.encode(search, "UTF-8")
        // types=address limits suggestions to street addresses, weighted toward places within
        // 10000 metres of the device.
        val url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=" + place +
            "&types=address&location=" + lat + "," + lon +
            "&radius=10000&language=es&key=" + apikey +
            "&sessiontoken=" + sessionToken
        val request: JsonRequest = object : JsonRequest(Request.Method.GET,
            url,
            null,
            { response -> callback.onSuccess(response) },
            { error -> callback.onError(error) }) {
        }
        App.instance.addToRequestQueue(request, "googleAutocomplete")
    }
}
