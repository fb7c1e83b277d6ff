/*
 * Click listener that builds the share message and opens the system chooser to send it as plain
 * text. The message is filled from the customer's referral code, the campaign's quantity and name,
 * and the dynamic link's phone, link and hex code.
 */
package velmetix

import android.content.Intent
import android.text.Html
import android.text.Html.FROM_HTML_MODE_COMPACT
import android.view.View
import com.evbeno.velmetix.R.string
import com.evbeno.velmetix.ui.fragment.VelmeTixFragment
import share.VelmeTixItem

class ShareClickListener(private val fragment: VelmeTixFragment, private val item: VelmeTixItem) :
    View.OnClickListener {

    @Override
    override fun onClick(view: View?) {
        fragment.viewRoot.context.also { context ->
            Html.fromHtml(
                context.getString(
                    string.share_text_msg,
                    fragment.app.requireCustomerInfo().referralCode,
                    item.campaign.quantity,
                    item.campaign.name,
                    item.dynamicLink.phone,
                    item.dynamicLink.link,
                    item.dynamicLink.hexCode
                ),
                FROM_HTML_MODE_COMPACT
            ).also {
                // The HTML from the formatted string resource becomes styled text; toString keeps
                // only its plain characters for EXTRA_TEXT.
                Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, it.toString())
                }.also { intent -> fragment.startActivity(Intent.createChooser(intent, fragment.getCleanString(string.send_to))) }
            }
        }
    }
}
