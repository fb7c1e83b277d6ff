package databinding

import android.view.View
import android.widget.LinearLayout

/** The score screen (scoring_activity): its root and the app bar (parser). */
class ScoringActivityBinding(@JvmField val root: LinearLayout, @JvmField val parser: View)
