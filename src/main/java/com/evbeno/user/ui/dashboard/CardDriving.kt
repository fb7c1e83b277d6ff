/*
 * Dashboard card that lists driving scores in a RecyclerView, with a tap toggle that expands or
 * collapses an info text. initView inflates the layout, wires the toggle and calls
 * setupRecyclerView. When drivingList is empty, setupRecyclerView fills it with four placeholder
 * rows and shows an error text. One second later it builds a ScoringAdapter over that list and
 * hides the shimmer. Item touches go to a DrivingItemListener.
 */
package com.evbeno.user.ui.dashboard

import android.content.Context
import android.os.Handler
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listeners.RecyclerItemClickListener
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import com.evbeno.user.R
import com.evbeno.user.data.network.module.customer.model.ScoringDataResponse
import com.evbeno.user.ui.CustomView
import adapters.ScoringAdapter
import json.GsonProvider

class CardDriving : CustomView {

    private val gson: Gson by lazy { GsonProvider.getGson() }

    private var recyclerView: RecyclerView? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var adapter: ScoringAdapter? = null
    /**
     * Replaced with an empty list in initView; the delayed adapter is given this same list and
     * unwraps it with !!, so it must still be non-null then.
     */
    var drivingList: ArrayList<ScoringDataResponse>? = null
    /**
     * Inserted into the info_driving string resource, and the result is rendered as HTML.
     */
    var infoDriving: String = ""

    var tvInfoDriving: TextView? = null
    private var hideInfoButton: TextView? = null
    private var hideInfoLayout: LinearLayout? = null
    private var scoringIcon: ImageView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /* Inicializa el componente */
    override fun initView() {
        super.initView()
        drivingList = ArrayList()
        viewRoot = layoutInflater!!.inflate(
            R.layout.card_dashboard_driving,
            rootView as ViewGroup,
            false
        )
        viewRoot?.run {
            recyclerView = findViewById(R.id.recyclerView)
            shimmerLayout = findViewById(R.id.shimmer)
            tvInfoDriving = findViewById(R.id.info_driving)
            hideInfoLayout = findViewById(R.id.ll_hideInformation)
            hideInfoButton = findViewById(R.id.tvBtnHideInfo)
            scoringIcon = findViewById(R.id.ico_scoring)

            // Swaps the info text's visibility, the button text, the background and the icon
            // together, so the four stay in step for both states.
            hideInfoLayout?.setOnClickListener {
                if (tvInfoDriving?.visibility == View.VISIBLE) {
                    tvInfoDriving?.visibility = View.GONE
                    hideInfoButton?.setText(R.string.show_more)
                    hideInfoLayout?.background = context.getDrawable(R.drawable.shape_box_driving_white)
                    scoringIcon?.setImageDrawable(context.getDrawable(R.drawable.shape_icon_box_driving_expiration))
                } else {
                    tvInfoDriving?.visibility = View.VISIBLE
                    hideInfoButton?.setText(R.string.show_less)
                    hideInfoLayout?.background = context.getDrawable(R.drawable.shape_box_driving_white_with_arrow)
                    scoringIcon?.setImageDrawable(context.getDrawable(R.drawable.shape_icon_box_driving_expiration_arrow))
                }
            }

            setupRecyclerView()
            addView(this)
        }
    }

    fun setupRecyclerView() {
        // Orientation 1 is vertical, and reverseLayout is false.
        val layoutManager = LinearLayoutManager(context, 1, false)
        layoutManager.C0(true)

        recyclerView?.apply {

            setLayoutManager(layoutManager)
            setHasFixedSize(true)
            setItemAnimator(DefaultItemAnimator())

            // Shows the info text with infoDriving inserted, parsed as HTML.
            tvInfoDriving?.setText(
                Html.fromHtml(
                    this@CardDriving.context.getString(R.string.info_driving, infoDriving)
                )
            )
            // With no data, placeholder rows are added and the info text is replaced by the error
            // message, overriding the text set just above.
            if (drivingList.isNullOrEmpty()) {
                getDriving()
                tvInfoDriving?.setText(this@CardDriving.resources.getString(R.string.info_driving_error))
            }

            // The adapter is created a second later on the current thread's looper, after the
            // placeholders have been added.
            Handler().postDelayed({ setUpAdapter(this@CardDriving) }, 1000)
            // Every item touch on the list is forwarded to a new DrivingItemListener.
            this.addOnItemTouchListener(RecyclerItemClickListener(this@CardDriving.context, this, DrivingItemListener()))
        }

    }

    override fun onFinishInflate() {
        super.onFinishInflate()



        shimmerLayout?.c()
    }

    /**
     * Adds the same placeholder object four times, with blank-space score fields, so the adapter
     * has four rows to draw.
     */
    private fun getDriving() {
        drivingList?.let {
            val scoringDataResponse = ScoringDataResponse().apply {
                betterThanPct = " "
                scoreToPaint = " "
            }

            it.add(scoringDataResponse)
            it.add(scoringDataResponse)
            it.add(scoringDataResponse)
            it.add(scoringDataResponse)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /* Creación del adapter */

        fun setUpAdapter(driving: CardDriving) {
            driving.setAdapterLambda()
        }

        private fun CardDriving.setAdapterLambda() {

            shimmerLayout?.d()
            shimmerLayout?.visibility = View.GONE

            // Passes DEFAULT_VALUE + 9, that is 9, as the last argument; throws if layoutInflater
            // or drivingList is null at this point.
            adapter = ScoringAdapter(context, layoutInflater!!, drivingList!!, DEFAULT_VALUE + 9)

            /* Asignamos el adapter al recyclerView y lo actualizamos */
            recyclerView?.adapter = adapter

            // Refreshes the list after the new adapter is attached.
            adapter!!.notifyDataSetChanged()

        }

    }
}
