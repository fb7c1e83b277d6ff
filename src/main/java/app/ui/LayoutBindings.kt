package app.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/** The views of a dialog layout: its root, confirm and cancel buttons, image, content and body text. */
class LayoutBindings(
    @JvmField val root: View,
    @JvmField val confirmButton: View,
    @JvmField val cancelButton: View,
    @JvmField val image: ImageView,
    @JvmField val content: View,
    @JvmField val body: TextView
)
