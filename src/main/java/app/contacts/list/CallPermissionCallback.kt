package app.contacts.list

import android.content.Intent
import android.net.Uri
import com.evbeno.contacts.ui.ContactsFragment

public class CallPermissionCallback(
    public val fragment: ContactsFragment
) : d.a_2<Any?> {

    override fun a(result: Any?) {
        // The result is the permission grant. When it is denied, or the device lacks telephony, no
        // CALL intent is started.
        if ((result as Boolean)) {
            if (fragment.viewRoot.getContext().getPackageManager().hasSystemFeature("android.hardware.telephony")) {
                val intent: Intent = Intent("android.intent.action.CALL")
                val phone: String = fragment.phoneNumber
                intent.setData(Uri.parse("tel:$phone"))
                fragment.startActivity(intent)
            }
        }
    }
}
