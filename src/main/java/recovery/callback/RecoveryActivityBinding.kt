package recovery.callback

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evbeno.recoverypassword.R
import com.evbeno.user.ui.appbarlayout.HelloAppBarLayout

/** The views of the recovery activity: its app bar (the container holds the nav host). */
class RecoveryActivityBinding(@JvmField val root: LinearLayout, @JvmField val appBarLayout: HelloAppBarLayout) {
    companion object {
        fun inflate(inflater: LayoutInflater): RecoveryActivityBinding {
            val root = inflater.inflate(R.layout.activity_recovery_password, null, false) as LinearLayout
            return RecoveryActivityBinding(root, root.findViewById(R.id.recoveryAppBar))
        }
    }
}
