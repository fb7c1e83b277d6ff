package login

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.evbeno.user.ui.HelloLoadingButton
import com.evbeno.user.ui.input.Email
import com.evbeno.user.ui.input.Password

/** The views of the sign-in form; holder is its error banner. */
class LoginBinding(
    @JvmField val root: NestedScrollView,
    @JvmField val button: HelloLoadingButton,
    @JvmField val email: Email,
    @JvmField val holder: LoginErrorBinding,
    @JvmField val text: TextView,
    @JvmField val password: Password
)

/** The error banner of the sign-in form. */
class LoginErrorBinding(@JvmField val holder: LinearLayout)
