package app.scoring.network

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.evbeno.scoring.R

/**
 * The score's summary card (scoring_summary): shown under the cards of the score screen and, as
 * the detail, in a dialog whose zoom button closes it.
 */
class ScoringSummaryBinding(@JvmField val root: ConstraintLayout) {
    val btnZoomImage: View get() = root.findViewById(R.id.btnZoomImage)

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean) =
            ScoringSummaryBinding(inflater.inflate(R.layout.scoring_summary, container, attach) as ConstraintLayout)
    }
}
