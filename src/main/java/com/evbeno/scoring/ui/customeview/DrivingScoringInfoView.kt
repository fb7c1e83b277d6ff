/*
 * Compound view that inflates driving_info_layout into itself and keeps references to its rank
 * text, loading animation, info icon and container. Both constructors run initViews, so the
 * lateinit fields are set before setDrivingData can use them. setDrivingData fills the rank
 * sentence from a formatted string resource, renders it as HTML and swaps the loading animation
 * for the content.
 */
package com.evbeno.scoring.ui.customeview

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import com.evbeno.scoring.R
import com.evbeno.user.ui.CustomView
import com.evbeno.user.ui.loading.HelloLoading
import app.scoring.DrivingInfo

class DrivingScoringInfoView : CustomView {
    lateinit var tvBetterThan: TextView
    lateinit var lottieDrivingAnimation: HelloLoading
    lateinit var ivDrivingInfo: ImageView
    lateinit var clContainer: ConstraintLayout

    constructor(context: Context) : super(context, null, 0) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        initViews(context)
    }

    fun initViews(context: Context) {
        // Passing this as the root attaches the inflated layout to this view, so the lookups below
        // search its new children.
        val view: View = inflate(context, R.layout.driving_info_layout, this)

        tvBetterThan = view.findViewById(R.id.betterThan)
        val tvBetaDriving = view.findViewById<TextView>(R.id.betaDriving)
        lottieDrivingAnimation = view.findViewById(R.id.drivingLottie)
        ivDrivingInfo = view.findViewById(R.id.drivingInfo)
        clContainer = view.findViewById(R.id.drivingsScoreContainer)
    }

    fun setDrivingData(drivingInfo: DrivingInfo) {
        // The rank is substituted as text into the resource. For example, rank 42 fills the
        // placeholder with "42", and the result is parsed as HTML so markup in the resource is
        // rendered.
        val driverRank = drivingInfo.rank.toString()

        val betterThanValue =
            context.getString(R.string.driving_better_than, driverRank)

        tvBetterThan.text = Html.fromHtml(betterThanValue, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // Moves from the loading state to the content state: animation hidden, icon and container
        // shown.
        lottieDrivingAnimation.visibility = GONE
        ivDrivingInfo.visibility = VISIBLE
        clContainer.visibility = VISIBLE
    }
}
