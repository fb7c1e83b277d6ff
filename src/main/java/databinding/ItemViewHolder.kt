package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/**
 * The workshop screen's panel (maincontainer_workshop), in the order WorkshopFragment looks its
 * views up: the message card (title, action, reason), the status and empty views, the province and
 * city selectors of the search panel, the detail, the mode radios and the list.
 */
class ItemViewHolder(
    @JvmField val root: RelativeLayout,
    @JvmField val titleText: TextView,
    @JvmField val actionButton: MaterialButton,
    @JvmField val messageLayout: MaterialCardView,
    @JvmField val messageText: TextView,
    @JvmField val statusView: LinearLayout,
    @JvmField val provinceSelector: LinearLayout,
    @JvmField val citySelector: LinearLayout,
    @JvmField val emptyView: LinearLayout,
    @JvmField val detail: WorkshopDetailBinding,
    @JvmField val searchPanel: LinearLayout,
    @JvmField val cityLoading: ProgressBar,
    @JvmField val nearbyModeButton: RadioButton,
    @JvmField val searchModeButton: RadioButton,
    @JvmField val radio: RadioGroup,
    @JvmField val workshopList: RecyclerView,
    @JvmField val provinceText: TextView,
    @JvmField val cityText: TextView
) {
    val detailLayout: WorkshopDetailBinding get() = detail
    /** Checked in nearby mode. */
    val modeSwitch: RadioButton get() = nearbyModeButton
    /** The province and city filters: shown in search mode. */
    val filterHint: View get() = searchPanel
    val placeholderView: View get() = emptyView
    val listContainer: View get() = emptyView
    /** What the detail's status button brings back, and the loader it hides. */
    val contentView: View get() = workshopList
    val clLoader: View get() = cityLoading
    val binding: ItemViewHolder get() = this
}
