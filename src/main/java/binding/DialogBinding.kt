package binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evbeno.user.R
import com.google.android.material.button.MaterialButton

/** The views of the one-button dialog. */
class DialogBinding(
    @JvmField val root: View,
    @JvmField val image: ImageView,
    @JvmField val title: TextView,
    @JvmField val body: TextView,
    @JvmField val action: MaterialButton
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = DialogBinding(
            view, view.findViewById(R.id.dialogImage), view.findViewById(R.id.dialogTitle),
            view.findViewById(R.id.dialogBody), view.findViewById(R.id.dialogAction)
        )
    }
}
