/*
 * Fills the contacts reference shared with ContactsRemoteSource from the server's answer, and logs
 * the error body on failure.
 */
package app.contacts

import android.util.Log
import app.helpers.BaseDataSource
import v1.ApiResponse
import app.network4.CoroutineScopeRef
import com.android.volley.VolleyError
import com.evbeno.contacts.datasource.ContactsResponse
import com.evbeno.network.model.BaseResponse
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Manejador de la respuesta cuando se obtiene la información de scoring le llegue.
 *
 */
class ContactsResponseCallback(
    val contacts: Ref.ObjectRef<List<ContactsResponse>>,
    val repository: ContactsRemoteSource
) : CoroutineScopeRef {
    override fun onResponse(response: ApiResponse) {
        try {
            val type = ContactsTypeToken().type
            // Parses the JSON into BaseResponse and converts it to a contact list using the type
            // from ContactsTypeToken; any exception, including one from a null result, is printed
            // and leaves the reference as it was.
            val contactList: List<ContactsResponse> = (repository.gson.fromJson((response.result!! as JSONObject).toString(), BaseResponse::class.java)).toType(type) as List<ContactsResponse>
            contacts.element = contactList
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(e: VolleyError?) {
        e?.networkResponse?.data?.let {
            Log.e(BaseDataSource.simpleClassName(this), String(it, Charsets.UTF_8))
        }
    }
}
