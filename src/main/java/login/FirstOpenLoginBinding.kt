package login

import androidx.constraintlayout.widget.ConstraintLayout
import com.evbeno.user.ui.HelloLoadingButton
import com.evbeno.user.ui.input.Password

/** The views of the first sign-in screen: new password, its repetition and the save button. */
class FirstOpenLoginBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val presenter: Password,
    @JvmField val payload: Password,
    @JvmField val holder: HelloLoadingButton
)
