package N7

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evbeno.documentation.R

/** The explanation dialog of the file picker (layout dialog_explain): its text and its close button. */
class DialogBinding(
    @JvmField val root: View,
    @JvmField val first: TextView,
    @JvmField val second: View
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): DialogBinding {
            val view = inflater.inflate(R.layout.dialog_explain, parent, attach)
            return DialogBinding(view, view.findViewById(R.id.explainText), view.findViewById(R.id.explainClose))
        }
    }
}
