package app.settings.ui

import android.view.View
import android.view.ViewGroup

/** The views of a list row: the row and its three views. */
class ChangePasswordBinding(val root: ViewGroup, val second: View, val third: View, val first: View)
