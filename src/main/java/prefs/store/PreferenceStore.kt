/*
 * Wraps one private SharedPreferences file that holds the user object and named boolean maps as
 * JSON strings. Writes use apply, so they are queued rather than written at once. Reads parse the
 * stored text on each call and fall back to a default object or an empty map.
 */
package prefs.store

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import com.evbeno.user.base.Auth
import org.json.JSONObject

class PreferenceStore(context: Context) {

    var preferences: SharedPreferences = context.getSharedPreferences("EVBENO_PREF", Context.MODE_PRIVATE)
    var gson: Gson = Gson()

    fun saveUser(userObject: Any?) {
        Log.i("setUserPref", userObject.toString())
        // Saving null stores the JSON text null. loadObject reads that back as null and replaces
        // it with a new instance.
        preferences.edit().putString("USER_PREF", gson.toJson(userObject)).apply()
    }

    fun getUser(): Any? = loadObject(Auth::class.java, "USER_PREF")

    val sharedPreferences: SharedPreferences get() = preferences

    fun loadObject(classOfT: Class<*>, key: String): Any? {
        val json = preferences.getString(key, null)
        // Gson gives null for a missing key, and the class's no-argument constructor then supplies
        // a default object. If construction fails, null is returned.
        var obj: Any? = gson.fromJson(json, classOfT)
        if (obj == null) {
            try {
                obj = classOfT.newInstance()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: Exception) {
                return null
            }

        }
        return obj
    }

    fun putBoolean2(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    val docCompleted: HashMap<String, Boolean>
        get() = booleanMap("docCompleted")

    fun putDocCompleted(policyId: String, resolved: Boolean) {
        // The whole map is parsed, one policy entry is added or overwritten, and the full map is
        // stored again.
        val map = docCompleted.apply { put(policyId, resolved) }
        preferences.edit().putString("docCompleted", gson.toJson(map)).apply()
    }

    /** Per policy: whether it is active, i.e. its documents are resolved (the docCompleted record). */
    fun policyFlags(): HashMap<String, Boolean> = docCompleted

    /** Per policy: whether its claim form was already shown. */
    fun claimForm(): HashMap<String, Boolean> = booleanMap("claimForm")

    private fun booleanMap(name: String): HashMap<String, Boolean> {
        try {
            // A missing key or a value that is not a boolean throws here. The catch then returns
            // an empty map and drops any entries already read.
            val obj = JSONObject(preferences.getString(name, "")!!)
            val hashMap = HashMap<String, Boolean>()
            val itr = obj.keys()
            var key: String
            while (itr.hasNext()) {
                key = itr.next()
                hashMap[key] = obj.getBoolean(key)
            }
            return hashMap
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return HashMap()
    }

}
