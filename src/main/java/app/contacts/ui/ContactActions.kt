package app.contacts.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import app.contacts.action.EmailAction
import app.contacts.action.PhoneAction
import com.evbeno.contacts.ui.ContactsFragment

/**
 * What a contact's buttons do: the e-mail one opens the e-mail app to the address; the phone one keeps
 * the number and asks for CALL_PHONE, whose answer (CallPermissionCallback) places the call.
 */
class ContactActions(private val fragment: ContactsFragment) {
    fun handle(action: Any) {
        when (action) {
            is EmailAction -> fragment.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + action.email)))
            is PhoneAction -> {
                fragment.pendingText = action.phone
                fragment.launcher?.launch(Manifest.permission.CALL_PHONE)
            }
        }
    }
}
