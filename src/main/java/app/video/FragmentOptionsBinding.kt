package app.video

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.evbeno.videos.R
import com.google.android.material.button.MaterialButton

/** The export's options dialog (layout fragment_options): the two choices, their note and buttons. */
class FragmentOptionsBinding(
    val root: View,
    val radioGroup: RadioGroup,
    val tvBody: TextView,
    val firstButton: MaterialButton,
    val secondButton: MaterialButton,
) {
    companion object {
        fun bind(view: View) = FragmentOptionsBinding(
            view,
            view.findViewById(R.id.radioGroup),
            view.findViewById(R.id.tvBody),
            view.findViewById(R.id.firstButton),
            view.findViewById(R.id.secondButton),
        )
    }
}
