package screen

import android.widget.LinearLayout
import signature.FooterBinding

/** The signature dialog: its root and its footer. */
class ContentBinding(@JvmField val root: LinearLayout, @JvmField val footer: FooterBinding)
