package login

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** The views of the welcome screen: its button (holder) and its link text (target). */
class InitLoginBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val holder: MaterialButton,
    @JvmField val target: TextView
)
