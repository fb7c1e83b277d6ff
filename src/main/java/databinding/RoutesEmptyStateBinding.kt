package databinding

import android.widget.LinearLayout

/** The message a day without routes shows (routes_empty_state). */
class RoutesEmptyStateBinding(val root: LinearLayout)
