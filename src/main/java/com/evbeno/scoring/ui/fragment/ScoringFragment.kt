/*
 * Builds and drives the scoring screen. onCreateView inflates the layout and checks every required
 * child in turn, including four views inside the summary section. Only when all are present does
 * it build ScoringFragmentBinding and return the NestedScrollView root; otherwise it throws with
 * the missing view's resource name. setupViews sets the title and starts the score load in the
 * shared InboxViewModel's coroutine scope. It also attaches click handlers to clickView and the
 * summary root, and observes the view model's loading and error states through
 * ScoringResultHandler. The view model is scoped to the host activity, so its state is shared with
 * that activity and outlives this fragment's view.
 */
package com.evbeno.scoring.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.ui.BaseFragment
import androidx.lifecycle.viewModelScope
import com.evbeno.scoring.R
import com.evbeno.scoring.ui.customeview.DrivingScoringInfoView
import com.evbeno.scoring.ui.customeview.ScoringCarInfoView
import app.scoring.network.ScoringFragmentBinding
import app.scoring.network.ScoringSummaryBinding
import scoring.ui.ClickHandler
import scoring.ui.FunctionObserver
import scoring.ui.ScoringResultHandler
import kotlinx.coroutines.launch
import app.inbox.InboxViewModel
import app.inbox.ScoreLoadJob

class ScoringFragment : BaseFragment() {
    /**
     * Null until onCreateView succeeds. setupViews dereferences it with !!, so calling it before
     * onCreateView assigns it throws.
     */
    var binding: ScoringFragmentBinding? = null
    /**
     * Activity-scoped, so every fragment of the same host activity gets the same instance.
     */
    val viewModel: InboxViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.scoring_fragment, container, false)
        // id tracks the outer lookup in progress so the final throw names the view that was
        // missing.
        var id = R.id.accelerationCar
        val accelerationCar = ViewBindings.findChildViewById<ScoringCarInfoView>(rootView, id)
        if (accelerationCar != null) {
            id = R.id.brakingCar
            val brakingCar = ViewBindings.findChildViewById<ScoringCarInfoView>(rootView, id)
            if (brakingCar != null) {
                id = R.id.rapidTurnCar
                val rapidTurnCar = ViewBindings.findChildViewById<ScoringCarInfoView>(rootView, id)
                if (rapidTurnCar != null) {
                    id = R.id.distanceCar
                    val distanceCar = ViewBindings.findChildViewById<ScoringCarInfoView>(rootView, id)
                    if (distanceCar != null) {
                        id = R.id.scoringByKm
                        val scoringByKm = ViewBindings.findChildViewById<DrivingScoringInfoView>(rootView, id)
                        if (scoringByKm != null) {
                            id = R.id.scoringContainer
                            val scoringContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, id)
                            if (scoringContainer != null) {
                                id = R.id.scoringSummary
                                // The summary section is checked with its own summaryId so the
                                // inner throw names a missing summary child rather than an outer
                                // view.
                                val summaryView = ViewBindings.findChildViewById<View>(rootView, id)
                                if (summaryView != null) {
                                    var summaryId = R.id.imageView
                                    if (ViewBindings.findChildViewById<ImageView>(summaryView, summaryId) != null) {
                                        summaryId = R.id.textViewDateRange
                                        if (ViewBindings.findChildViewById<TextView>(summaryView, summaryId) != null) {
                                            summaryId = R.id.textViewPeriod
                                            if (ViewBindings.findChildViewById<TextView>(summaryView, summaryId) != null) {
                                                summaryId = R.id.betaDriving
                                                if (ViewBindings.findChildViewById<TextView>(summaryView, summaryId) != null) {
                                                    // Built only after all four summary children were
                                                    // found. The summary root must be a ConstraintLayout
                                                    // or the cast throws.
                                                    val summary = ScoringSummaryBinding(summaryView as ConstraintLayout)
                                                    // The layout root is assumed to be a
                                                    // NestedScrollView; any other root type makes this
                                                    // cast throw.
                                                    val root = rootView as NestedScrollView
                                                    binding = ScoringFragmentBinding(
                                                        root, accelerationCar, brakingCar, rapidTurnCar,
                                                        distanceCar, scoringByKm, scoringContainer, summary
                                                    )
                                                    return root
                                                }
                                            }
                                        }
                                    }
                                    // Reached when the summary view exists but one of its four
                                    // children is missing. summaryId names that child.
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(summaryView.resources.getResourceName(summaryId)))
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any outer lookup returned null. id holds that view's resource id.
        throw NullPointerException(
            "Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
    }

    override fun setupViews() {
        setTitle(getCleanString(R.string.scoring))
        val inboxViewModel = viewModel
        // Launched in the view model's scope, so the load is bound to the view model rather than
        // to this fragment's view. Each call to setupViews starts another load.
        inboxViewModel.viewModelScope.launch { ScoreLoadJob(inboxViewModel)() }
        // Both clicks use ClickHandler: 0 is passed for clickView and 1 for the summary root.
        binding!!.clickView.setOnClickListener(ClickHandler(0, this))
        (binding!!.summary.root as ConstraintLayout).setOnClickListener(ClickHandler(1, this))
        // Loading and error states share ScoringResultHandler, told apart by 0 for loading and 1
        // for error. Each is wrapped in a FunctionObserver and registered with the fragment itself
        // as lifecycle owner.
        viewModel.loadingState.observe(this, FunctionObserver(ScoringResultHandler(this, 0)))
        viewModel.errorState.observe(this, FunctionObserver(ScoringResultHandler(this, 1)))
    }
}
