package login

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evbeno.user.ui.HelloLoadingButton
import com.evbeno.user.ui.input.Email

/** The views of the recovery e-mail screen: send button, explanation text and e-mail field. */
class EmailRecoveryBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val holder: HelloLoadingButton,
    @JvmField val presenter: TextView,
    @JvmField val payload: Email
)
