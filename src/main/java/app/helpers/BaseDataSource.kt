package app.helpers

import com.evbeno.user.base.Auth
import com.evbeno.user.core.App
import com.google.gson.Gson
import datasource.AuthDataSource

/** Base of the repositories: the app, a Gson, and the stored session (saved when set). */
open class BaseDataSource : AuthDataSource {
    val app: App = App.getInstance()
    override val gson = Gson()
    override var auth: Auth?
        get() = app.getAuth()
        set(value) = app.getStorage().saveUser(value)

    /** The class name of a listener or request, as the repositories log it. */
    val Any.simpleClassName: String get() = javaClass.simpleName

    companion object {
        @JvmStatic
        fun simpleClassName(obj: Any): String = obj.javaClass.simpleName
    }
}
