/*
 * Rebuilds the statistics pager whenever a new models state arrives: it logs the state, makes one
 * bar chart page per metric sharing a single app bar binding, attaches them to a pager driven only
 * by the radio group, and toggles the two headers by whether the state is empty.
 */
package app.statistics.ui

import android.util.Log
import android.view.View
import app.chart.ModelsState
import app.ui.binding.AppBarBinding
import app.statistics.pager.StatisticsPagerAdapter
import com.evbeno.statistics.ui.fragments.BarChartFragment
import com.evbeno.statistics.ui.fragments.MainStatisticsFragment

class MetricsObserver(private val fragment: MainStatisticsFragment) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val metricsArray = p1 as ModelsState?
        Log.e("MainStatisticsFragment", "metricsLiveData: $metricsArray")
        // A null state throws here, after it has been logged and before any view changes.
        metricsArray!!

        val view = fragment
        val factoryListener = AppBarBinding(view)
        // Page order speed, time, distance must match the radio buttons, because the page index is the
        // checked button's child index.
        val fragments = ArrayList<BarChartFragment>().apply {
            val factory = BarChartFragment.Factory
            add(factory.newInstance(metricsArray.speed, factoryListener))
            add(factory.newInstance(metricsArray.time, factoryListener))
            add(factory.newInstance(metricsArray.distance, factoryListener))
        }
        val pagerAdapter = StatisticsPagerAdapter(fragments, view.childFragmentManager, view.lifecycle)
        view.binding.pager.apply {
            adapter = pagerAdapter
            // Swiping is off, so pages change only by setting currentItem from the radio group.
            isUserInputEnabled = false
            visibility = View.VISIBLE
        }
        val binding = view.binding
        val checkedId = binding.radioGroup.checkedRadioButtonId
        val child = binding.radioGroup
        // Selects the page at the checked button's position, e.g. the second button gives page 1,
        // the time chart.
        binding.pager.currentItem = child.indexOfChild(child.findViewById<View>(checkedId))
        view.binding.header.run {
            root.visibility = if (!metricsArray.isEmpty()) View.VISIBLE else View.GONE
            llDateSelected.visibility = View.GONE
            llNoDateSelected.visibility = View.VISIBLE
        }
        val isLive = !metricsArray.isEmpty()
        view.binding.headerLeft.run {
            root.visibility = if (isLive) View.GONE else View.VISIBLE
        }
    }
}
