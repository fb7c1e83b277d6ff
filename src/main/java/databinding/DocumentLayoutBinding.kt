package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView

/** A document's row (layout document_layout), in the order DocumentListAdapter looks its views up. */
class DocumentLayoutBinding(
    @JvmField val root: LinearLayout,
    @JvmField val imCardView: CardView,
    @JvmField val ivImage: ImageView,
    @JvmField val ivReupload: ImageView,
    @JvmField val ivUpload: ImageView,
    @JvmField val llItem: LinearLayout,
    @JvmField val llStatusNotValid: LinearLayout,
    @JvmField val llStatusToUpload: LinearLayout,
    @JvmField val llStatusUploaded: LinearLayout,
    @JvmField val llStatusValid: LinearLayout,
    @JvmField val tvSeeMotives: TextView,
    @JvmField val tvTitle: TextView,
    @JvmField val tvUploadStatus: TextView
)
