/*
 * Dispatches a row click by kind: 0 selects a workshop through the fragment's view model, and
 * anything else marks a vehicle row as selected.
 */
package app.workshop3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.coroutines.SelectItemCoroutine
import app.model.Workshop
import app.helpers.PermissionUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import com.evbeno.workshop.ui.fragment.WorkshopFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ItemClickListener(
  val owner: RecyclerView.Adapter<*>,
  val position: Int,
  val kind: Int,
) : View.OnClickListener {
  override fun onClick(p0: View?) {
    when (kind) {
      0 -> (owner as WorkshopAdapter).apply {
        val fragment = state.state as WorkshopFragment
        val viewModel = fragment.viewModel
        val selectableItem = (state.holder as ArrayList<*>)[position] as Workshop
        // Selection work runs on the IO dispatcher in the view model's scope, so it is cancelled
        // along with the view model.
        viewModel.viewModelScope.launch(
          Dispatchers.IO,
          block = SelectItemCoroutine(viewModel, selectableItem, null) as suspend CoroutineScope.() -> Unit,
        )
      }
      else -> (owner as VehicleAdapter).apply {
        selectedPosition = position
        val selectedState = currentList[position]
        // A null view throws here; the full rebind that follows clears the marker on the
        // previously selected row before the callback receives the item.
        PermissionUtils.hideKeyboard(p0!!)
        notifyDataSetChanged()
        onSelect(selectedState)
      }
    }
  }
}
