/*
 * Keeps the pager in step with the metric radio group and starts loading data for the chosen tab
 * on a background thread.
 */
package app.statistics.ui

import android.view.View
import android.widget.RadioGroup
import app.calendar3.LoadModesJob
import app.ui.binding.TabsBinding
import androidx.lifecycle.viewModelScope
import com.evbeno.statistics.ui.fragments.MainStatisticsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RadioCheckListener(
  val binding: TabsBinding,
  val fragment: MainStatisticsFragment
) : RadioGroup.OnCheckedChangeListener {
  override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
    val radioGroup = binding.radioGroup
    // The page index is the checked button's position among the group's children, so the second
    // button gives page 1.
    val index = radioGroup.indexOfChild(radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId))
    binding.pager.currentItem = index
    val viewModel = fragment.viewModel
    // Loading runs on the IO dispatcher inside viewModelScope, off the main thread, and is
    // cancelled with the view model.
    viewModel.viewModelScope.launch(Dispatchers.IO) { LoadModesJob(viewModel, this, index)() }
  }
}
