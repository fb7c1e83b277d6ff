package binding

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The views of a list screen: the list, the view that acts on it and one more (progress or header). */
class ListBinding(
    val root: ViewGroup,
    val recyclerView: RecyclerView,
    val actionView: Any,
    val extraView: Any
) {
    /** The order of a screen whose action view comes before its list. */
    constructor(root: ViewGroup, actionView: android.view.View, recyclerView: RecyclerView, extraView: Any) :
        this(root, recyclerView, actionView as Any, extraView)
}
