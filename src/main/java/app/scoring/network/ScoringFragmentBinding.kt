package app.scoring.network

import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.evbeno.scoring.R
import com.evbeno.scoring.ui.customeview.DrivingScoringInfoView
import com.evbeno.scoring.ui.customeview.ScoringCarInfoView

/**
 * The score screen (scoring_fragment), in the order ScoringFragment looks its views up. The score's
 * sections go to the cards: the overall score to the driving card (scoringByKm, also the click
 * view that opens the detail), mileage to distanceCar, eco driving to accelerationCar, style to
 * rapidTurnCar and environment to brakingCar; layoutError replaces the cards when the score fails.
 */
class ScoringFragmentBinding(
    @JvmField val root: NestedScrollView,
    @JvmField val cardEcoDriving: ScoringCarInfoView,
    @JvmField val cardEnvironment: ScoringCarInfoView,
    @JvmField val cardStyle: ScoringCarInfoView,
    @JvmField val cardMileage: ScoringCarInfoView,
    @JvmField val cardOverallScore: DrivingScoringInfoView,
    @JvmField val contentContainer: LinearLayout,
    @JvmField val summary: ScoringSummaryBinding
) {
    @JvmField val clickView: View = cardOverallScore
    @JvmField val layoutError = ErrorLayout(root.findViewById(R.id.layoutError))

    class ErrorLayout(@JvmField val root: View)
}
