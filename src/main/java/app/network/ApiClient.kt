package app.network

import okhttp3.OkHttpClient

/** The HTTP client of the Retrofit calls (the document upload). */
object ApiClient {
    val client: OkHttpClient = OkHttpClient()
}
