package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.evbeno.selflink.R
import com.google.android.material.button.MaterialButton

/** View binding of fragment_main: the info card and the two buttons of the link screen. */
class FragmentMainBinding(
    val root: LinearLayout,
    val cardView: Card,
    val primaryButton: Button,
    val secondaryButton: Button,
) {
    class Card(val titleView: TextView, val subtitleView: TextView, val button: MaterialButton)
    class Button(val button: MaterialButton)

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): FragmentMainBinding {
            val root = inflater.inflate(R.layout.fragment_main, container, attach) as LinearLayout
            return FragmentMainBinding(
                root,
                Card(root.findViewById(R.id.mainCardTitle), root.findViewById(R.id.mainCardSubtitle), root.findViewById(R.id.mainCardButton)),
                Button(root.findViewById<View>(R.id.mainPrimaryButton) as MaterialButton),
                Button(root.findViewById<View>(R.id.mainSecondaryButton) as MaterialButton),
            )
        }
    }
}
