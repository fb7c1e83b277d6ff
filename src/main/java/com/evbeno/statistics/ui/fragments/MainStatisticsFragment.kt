/*
 * Drives the main statistics screen from MetricsViewModel. setupViews subscribes observers to the
 * view model's LiveData and wires the click and radio listeners, building each handler from this
 * fragment plus an int code. The lazily created binding supplies the coordinator that onCreateView
 * returns. updateVisibility turns a bit-packed state into enabled radios and shown panels. labels
 * is filled last in setupViews and backs localMonthList, so the month and year dialog must not
 * read the months before setupViews has run.
 */
package com.evbeno.statistics.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import app.ui.BaseFragment
import com.google.android.material.card.MaterialCardView
import com.evbeno.statistics.R
import app.ui.binding.TabsBinding
import app.helpers.DateUtils
import app.helpers.TextUtils2
import app.statistics.ui.MetricsObserver
import app.statistics.ui.MonthYearDialogFactory
import app.statistics.ui.ViewBindingFactory
import app.statistics.ui.RadioCheckListener
import app.statistics.ui.StatisticsClickListener
import app.statistics.ui.StatisticsDialogLauncher
import app.statistics.ui.StatisticsUiUpdater
import app.calendar3.MetricsViewModel

class MainStatisticsFragment : BaseFragment() {

    val binding by lazy { ViewBindingFactory(this, 0)() as TabsBinding }
    lateinit var viewRoot: CoordinatorLayout
    /**
     * lateinit, filled at the end of setupViews; reading localMonthList before then throws.
     */
    lateinit var labels: MutableList<String>

    val viewModel: MetricsViewModel by viewModels()

    var items: ArrayList<Any>? = null

    /** The picker's months (the whole year first) and years (those driven). */
    val localMonthList: List<String> get() = labels
    /**
     * Years are read fresh from viewModel.keyMap's keys on every access, in that map's iteration
     * order.
     */
    val localYearList: List<String> get() = viewModel.keyMap.keys.toList()
    /**
     * MonthYearDialogFactory serves as the lazy initializer, so the dialog is built only on first
     * access and then reused.
     */
    val monthYearDialog by lazy(MonthYearDialogFactory(this))


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewRoot = binding.coordinator
        return viewRoot
    }

    companion object {

        fun updateVisibility(fragment: MainStatisticsFragment, state: Int) {
            // A set bit in state turns the matching flag off
            val stateNetworkLoading = (state and 1) == 0
            val stateNetworkError = (state and 2) == 0
            val stateMainHasContent = (state and 4) == 0
            // Loading does not clear isFree, so in state 0 the loading view and the content are
            // visible together.
            val isFree = !stateNetworkError && stateMainHasContent

            with(fragment.binding) {

                radioOne.isEnabled = isFree
                radioTwo.isEnabled = isFree
                radioThree.isEnabled = isFree

                loading.visibility =
                    if (stateNetworkLoading) View.VISIBLE else View.GONE
                (headerRight.view as MaterialCardView).visibility = if (stateNetworkError) View.VISIBLE else View.GONE
                content.panel.visibility = if (isFree) View.VISIBLE else View.GONE
                content.footer.visibility = if (isFree) View.VISIBLE else View.GONE
                title.visibility = if (isFree) View.VISIBLE else View.GONE
                pager.visibility = if (isFree) View.VISIBLE else View.GONE
                header.subtitleA.visibility = if (isFree) View.VISIBLE else View.GONE
                header.subtitleB.visibility = if (isFree) View.VISIBLE else View.GONE
                header.stat2.visibility = if (isFree) View.VISIBLE else View.GONE
                // Depends only on the content bit, so with an error and content present (state 2)
                // the notice stays hidden.
                header.notice.visibility = if (stateMainHasContent) View.GONE else View.VISIBLE
                header.footerLeft.visibility = if (isFree) View.VISIBLE else View.GONE
                // The no-data panel goes with the error and the loading; with content, the metrics
                // decide it (MetricsObserver).
                if (stateNetworkError || !stateMainHasContent) (headerLeft.view as LinearLayout).visibility = View.GONE
            }
        }
    }

    override fun setupViews() {
        setTitle(getCleanString(R.string.statistics__screen_title_metrics))

        viewModel.run {
            // The observers are bound to the fragment's own lifecycle, and each
            // StatisticsUiUpdater gets a distinct code while sharing this fragment.
            loadingState.observe(this@MainStatisticsFragment, StatisticsUiUpdater(this@MainStatisticsFragment, 0))
            granularity.observe(this@MainStatisticsFragment, StatisticsUiUpdater(this@MainStatisticsFragment, 1))
            selectedMonth.observe(this@MainStatisticsFragment, StatisticsUiUpdater(this@MainStatisticsFragment, 4))
            chartState.observe(this@MainStatisticsFragment, MetricsObserver(this@MainStatisticsFragment))
            infoState.observe(this@MainStatisticsFragment, StatisticsUiUpdater(this@MainStatisticsFragment, 5))
            selectionVisible.observe(this@MainStatisticsFragment, StatisticsDialogLauncher(this@MainStatisticsFragment))
            navigationState.observe(this@MainStatisticsFragment, StatisticsUiUpdater(this@MainStatisticsFragment, 6))
        }

        binding.content.run {
            buttonOne.setOnClickListener(StatisticsClickListener(this@MainStatisticsFragment, 0))
            buttonTwo.setOnClickListener(StatisticsClickListener(this@MainStatisticsFragment, 1))
            // The codes follow call order, not button names: buttonFour gets 2 and buttonThree
            // gets 3.
            buttonFour.setOnClickListener(StatisticsClickListener(this@MainStatisticsFragment, 2))
            buttonThree.setOnClickListener(StatisticsClickListener(this@MainStatisticsFragment, 3))
        }
        binding.radioGroup.setOnCheckedChangeListener(RadioCheckListener(binding,this))

        labels =
            DateUtils.monthNames().map { TextUtils2.capitalizeWords(it) }.toMutableList()
        // Inserting at index 0 puts the whole-year entry first and shifts every month name up by
        // one, so a picker index is one past its position in monthNames.
        labels.add(
            0, getCleanString(R.string.txt_stats_whole_year)
        )
    }
}
