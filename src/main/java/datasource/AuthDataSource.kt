package datasource

import com.evbeno.user.base.Auth
import com.google.gson.Gson

/** Where the listeners of the sign-in calls read and store the session. */
interface AuthDataSource {
    var auth: Auth?
    val gson: Gson
}
