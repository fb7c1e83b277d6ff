/*
 * A one-argument callback for a ScoringFragment. Kind 0 fills the score cards from a
 * ScoringResponse, and any other kind switches the fragment to its error layout.
 */
package scoring.ui

import android.view.View
import com.evbeno.scoring.datasource.ScoringResponse
import com.evbeno.scoring.ui.fragment.ScoringFragment
import kotlin.jvm.internal.Lambda

class ScoringResultHandler(
    val fragment: ScoringFragment,
    val kind: Int,
) : Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * Needs the fragment's binding to exist when it is called.
     */
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                val r = result as ScoringResponse
                // Each card is updated only when its field is non-null, so a missing section keeps
                // whatever the card showed before.
                fragment.binding!!.apply {
                    r.drivingScore?.let { cardOverallScore.setDrivingData(it) }
                    r.mileage?.let { cardMileage.setData(it) }
                    r.ecoDriving?.let { cardEcoDriving.setData(it) }
                    r.style?.let { cardStyle.setData(it) }
                    r.environment?.let { cardEnvironment.setData(it) }
                }
            }
            else -> {
                // An error message arrived: show the error layout and hide the content
                fragment.binding!!.apply {
                    layoutError.root.visibility = View.VISIBLE
                    contentContainer.visibility = View.GONE
                }
            }
        }
    }
}
