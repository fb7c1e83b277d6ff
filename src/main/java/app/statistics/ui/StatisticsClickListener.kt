/*
 * Handles clicks on the month navigation controls by the action code given at construction: 0 and
 * 1 launch month increment and decrement actions in the view model's scope, and any other code
 * opens the fragment's month-year picker.
 */
package app.statistics.ui

import android.view.View
import app.calendar3.DecrementMonthAction
import app.calendar3.IncrementMonthAction
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import com.evbeno.statistics.ui.fragments.MainStatisticsFragment
import kotlinx.coroutines.launch

class StatisticsClickListener(
  val fragment: MainStatisticsFragment,
  val action: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (action) {
      0 -> {
        val viewModel = fragment.viewModel
        // Casting the action to a suspend block lets launch run it as the coroutine body.
        viewModel.viewModelScope.launch(block = IncrementMonthAction(viewModel, null) as suspend CoroutineScope.() -> Unit)
      }
      1 -> {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch(block = DecrementMonthAction(viewModel, null) as suspend CoroutineScope.() -> Unit)
      }
      2 -> {
        // Only show the picker when it is not already shown
        if(!fragment.monthYearDialog.isAdded) fragment.activity?.supportFragmentManager?.let {
          // Shown with an empty tag; nothing happens when the fragment has no activity.
          fragment.monthYearDialog.show(it, "")
        }
      }
      else -> {
        if(!fragment.monthYearDialog.isAdded) fragment.activity?.supportFragmentManager?.let {
          fragment.monthYearDialog.show(it, "")
        }
      }
    }
  }
}
