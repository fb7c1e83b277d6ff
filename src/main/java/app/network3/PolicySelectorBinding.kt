package app.network3

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/** The views of the policy selector: the new-policy row (counter) and the policies' list (target). */
class PolicySelectorBinding(
    @JvmField val root: LinearLayout,
    @JvmField val counter: LinearLayout,
    @JvmField val target: RecyclerView
)
