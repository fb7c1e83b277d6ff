package app.popup

import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton

/** The views of the claim popup. */
class ClaimDialogBinding(
    @JvmField val root: LinearLayout,
    @JvmField val firstButton: MaterialButton,
    @JvmField val secondButton: MaterialButton,
    @JvmField val daysText: TextView,
    @JvmField val bodyText: TextView,
    @JvmField val titleText: TextView
)
