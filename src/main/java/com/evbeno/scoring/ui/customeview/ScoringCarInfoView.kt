/*
 * Compound view showing one driving score as a positive or negative progress bar with its number,
 * a rank sentence and a title read from XML attributes. Both constructors run initViews. initViews
 * inflates scoring_view into this view, binds the lateinit fields and sets the title from the
 * scoring_view styleable. setData then chooses a bar by the sign of the score, fills the rank
 * sentence from a formatted HTML string resource and replaces the loading animation with the
 * content container.
 */
package com.evbeno.scoring.ui.customeview

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.evbeno.scoring.R
import com.evbeno.user.ui.CustomView
import com.evbeno.user.ui.loading.HelloLoading
import app.scoring.DrivingInfo

class ScoringCarInfoView : CustomView {
    lateinit var tvTitle: TextView
    lateinit var tvProgress: TextView
    lateinit var betterThan: TextView
    lateinit var positiveProgressBar: ProgressBar
    lateinit var negativeProgressBar: ProgressBar
    lateinit var scoringLottieView: HelloLoading
    lateinit var clScoringContainer: ConstraintLayout

    constructor(context: Context) : super(context, null, 0) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        initViews(context)
    }

    fun initViews(context: Context) {
        val view: View = inflate(context, R.layout.scoring_view, this)

        tvTitle = view.findViewById(R.id.textViewTitle)
        tvProgress = view.findViewById(R.id.positiveText)
        betterThan = view.findViewById(R.id.betterThanTextView)
        positiveProgressBar = view.findViewById(R.id.positiveProgress)
        negativeProgressBar = view.findViewById(R.id.nevativeProgress)
        scoringLottieView = view.findViewById(R.id.scoringLottie)
        clScoringContainer = view.findViewById(R.id.scoringViewContainer)

        // Reads the scoring_view styleable. Index 0 of the returned array is taken as the title.
        val attribs = this.context.obtainStyledAttributes(
            attrs,
            R.styleable.scoring_view,
            0,
            0
        )
        // If the attribute is absent, getString returns null and the title shows no text.
        tvTitle.text = attribs.getString(0)
        // Recycled right after reading. The TypedArray must not be touched after this.
        attribs.recycle()
    }


    fun setData(drivingInfo: DrivingInfo) {
        val driverScore = drivingInfo.score
        // Only strictly positive scores use the positive bar. Zero and negative scores take the
        // else branch, which fills the negative bar with the magnitude and recolours the number.
        // For example, score -15 sets negative progress 15 and shows "-15", while score 0 sets
        // negative progress 0 and shows "0".
        if (driverScore > 0){
            positiveProgressBar.progress = driverScore
            tvProgress.text = driverScore.toString()
        }else{
            // Negated because a ProgressBar clamps progress to its range, so a negative value
            // would show as empty.
            negativeProgressBar.progress = driverScore * -1
            tvProgress.setTextColor(ContextCompat.getColor(context, R.color.driver_score))
            tvProgress.text = driverScore.toString()
        }


        val driverRank = drivingInfo.rank.toString()

        // The rank fills the resource's placeholder as text, for example rank 7 becomes "7", and
        // the result is rendered as HTML.
        val betterThanValue = context.getString(R.string.scoring_better_than, driverRank)

        betterThan.text = Html.fromHtml(betterThanValue, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // Shows the filled content and hides the loading animation.
        clScoringContainer.visibility = VISIBLE
        scoringLottieView.visibility = GONE
    }
}
