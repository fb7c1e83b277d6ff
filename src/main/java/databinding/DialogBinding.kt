package databinding

import android.view.View
import com.evbeno.user.R

/**
 * The views of the terms sheet: its root (second), accept button (third), scroll view (fourth)
 * and terms text (fifth); a header bound with it has only its root.
 */
class DialogBinding(
    @JvmField val second: View,
    @JvmField val third: View?,
    @JvmField val fourth: View?,
    @JvmField val fifth: View?
) {
    /** The month and year picker: its root, the two lists (second, third), cancel (fourth) and done (fifth). */
    constructor(root: View, second: View, third: View?, fourth: View?, fifth: View?, kind: Int) : this(second, third, fourth, fifth)

    companion object {
        @JvmStatic
        fun bind(view: View) = DialogBinding(
            view, view.findViewById(R.id.termsAccept), view.findViewById(R.id.termsScroll),
            view.findViewById(R.id.termsText)
        )
    }
}
