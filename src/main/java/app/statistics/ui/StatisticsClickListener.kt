package app.statistics.ui

import android.view.View
import app.calendar3.DecrementMonthAction
import app.calendar3.IncrementMonthAction
import com.google.common.util.concurrent.e_2
import com.evbeno.statistics.ui.fragments.MainStatisticsFragment
import kotlinx.coroutines.launch

class StatisticsClickListener(
  val fragment: MainStatisticsFragment,
  val action: Int
) : View.OnClickListener {
  /**
   * 0 launches IncrementMonthAction and 1 launches DecrementMonthAction; 2 and every other value
   * open the month and year picker.
   */
  override fun onClick(view: View) {
    when (action) {
      0 -> {
        val viewModel = fragment.viewModel
        e_2.m(viewModel).launch(block = IncrementMonthAction(viewModel, null))
      }
      1 -> {
        val viewModel = fragment.viewModel
        e_2.m(viewModel).launch(block = DecrementMonthAction(viewModel, null))
      }
      2 -> {
        // Only show the picker when it is not already shown
        if(!fragment.monthYearDialog.y()) fragment.activity?.supportFragmentManager?.let {
          // Nothing is shown while the fragment has no activity, because the fragment manager is
          // reached through it.
          fragment.monthYearDialog.h0(it, "")
        }
      }
      else -> {
        if(!fragment.monthYearDialog.y()) fragment.activity?.supportFragmentManager?.let {
          fragment.monthYearDialog.h0(it, "")
        }
      }
    }
  }
}
