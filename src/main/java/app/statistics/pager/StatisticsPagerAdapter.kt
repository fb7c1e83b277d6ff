/*
 * Feeds a ViewPager2 from a prebuilt list of BarChartFragment pages, one page per list entry.
 */
package app.statistics.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evbeno.statistics.ui.fragments.BarChartFragment

class StatisticsPagerAdapter(
    val fragments: ArrayList<BarChartFragment>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the stored instance rather than creating a new fragment each time.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]

}
