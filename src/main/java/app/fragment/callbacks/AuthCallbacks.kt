package app.fragment.callbacks

import android.view.View
import android.widget.LinearLayout

/** View binding of dialog_action: its root and the two buttons (exit first, cancel second). */
class AuthCallbacks(val root: LinearLayout, val firstView: View, val secondView: View)
