package recovery.callback

import androidx.constraintlayout.widget.ConstraintLayout
import com.evbeno.user.ui.HelloLoadingButton
import com.evbeno.user.ui.input.Password

/** The views of the new-password screen. */
class RecoveryPasswordBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val inputPassword: Password,
    @JvmField val inputPasswordConfirm: Password,
    @JvmField val btnUpdate: HelloLoadingButton
)
