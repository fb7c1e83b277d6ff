package callbacks

import android.content.Intent
import android.net.Uri
import com.evbeno.info.ui.InfoFragment

/**
 * The information screen's two reactions: kind 1 keeps the address the view model resolved, kind 0
 * (the legal notices card) opens that address; before it is known the card does nothing.
 */
class InfoCallback(private val fragment: InfoFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            1 -> fragment.title2 = value as String
            else -> if (fragment.title2.isNotEmpty())
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fragment.title2)))
        }
    }
}
