/*
 * Handles the answer to a call-permission request: if it is granted and the device reports
 * telephony, it starts a call to the fragment's pending text. A denial, or a device without
 * telephony, does nothing.
 */
package app.contacts.list

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.evbeno.contacts.ui.ContactsFragment

public class CallPermissionCallback(
    public val fragment: ContactsFragment
) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        if (result) {
            if (fragment.rootLayout!!.getContext().getPackageManager().hasSystemFeature("android.hardware.telephony")) {
                val intent: Intent = Intent("android.intent.action.CALL")
                val phone: String? = fragment.pendingText
                intent.setData(Uri.parse("tel:$phone"))
                fragment.startActivity(intent)
            }
        }
    }
}
