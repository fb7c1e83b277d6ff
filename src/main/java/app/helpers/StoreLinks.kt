package app.helpers

import android.net.Uri

/** The app's page in the store, where an update is installed. */
object StoreLinks {
    val storeUri: Uri = Uri.parse("market://details?id=com.evbeno.user")
    val PermissionLists get() = app.helpers.PermissionLists
}
