/*
 * Shows a bar chart whose input map and optional AppBarBinding are injected by newInstance before
 * the fragment is attached. Its view comes from binding2, a ChartBinding created lazily on first
 * use. onResume shows and animates the chart, and onPause hides it again. setupViews hands the map
 * to viewModel only when newInstance supplied it, and it always observes visibleMonth.
 */
package com.evbeno.statistics.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.ui.BaseFragment
import com.evbeno.statistics.R
import app.ui.binding.AppBarBinding
import app.ui.binding.ChartBinding
import app.statistics.ui.StatisticsUiUpdater
import app.statistics.ui.ViewBindingFactory
import app.calendar3.CalendarViewModel

class BarChartFragment : BaseFragment() {

    /**
     * Set only by newInstance; a fragment created through its no-argument constructor, such as one
     * recreated by the system, never receives it.
     */
    lateinit var mMapRowKeyValue: Map<String, Float>
    var binding: AppBarBinding? = null

    val viewModel:
            CalendarViewModel by viewModels()

    val binding2 by lazy { ViewBindingFactory(this, 1)() as ChartBinding }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding2.container
    }

    override fun onResume() {
        super.onResume()
        binding2.chart.run {
            barChart.visibility = View.VISIBLE
            barChart.animateY(1000)
            barChart.run {
                // Passing null drops any earlier highlight, so each resume starts with no selected
                // bar.
                highlightValue(null)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // INVISIBLE keeps the chart's layout space, and onResume makes it visible and replays the
        // animation.
        binding2.chart.barChart.visibility = View.INVISIBLE
    }

    override fun setupViews() {
        setTitle(getCleanString(R.string.statistics__screen_title_metrics))
        // The isInitialized check stops the lateinit read from throwing when newInstance was not
        // used; in that case nothing is loaded and no item-click handler is set.
        if (::mMapRowKeyValue.isInitialized) {
            viewModel.loadListImage(mMapRowKeyValue)
            binding2.chart.setOnItemClicked(AppBarBinding(this))
        }
        viewModel.visibleMonth.observe(this, StatisticsUiUpdater(this, 7))
    }

    companion object Factory {
        fun newInstance(mapRowKeyValues: Map<String, Float>, b: AppBarBinding?): BarChartFragment {
            return BarChartFragment().apply {
                this.mMapRowKeyValue = mapRowKeyValues
                this.binding = b
            }
        }
    }
}
