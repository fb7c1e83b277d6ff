/*
 * Handles taps for the routes screen by kind: kinds 0 and 1 both open the routesAdapter dialog,
 * kind 2 launches IncrementMonthCoroutine and any other kind launches DecrementMonthCoroutine,
 * both in the view model's scope.
 */
package app.routes.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import app.calendar2.DecrementMonthCoroutine
import app.calendar2.IncrementMonthCoroutine
import com.evbeno.routes.ui.fragment.RoutesFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RoutesClickListener(
    private val fragment: RoutesFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // The isVisible check stops repeated taps from showing the dialog twice; if the
            // fragment has no activity, the safe call skips showing it.
            0 -> if (!fragment.routesAdapter.value.isVisible)
                fragment.activity?.supportFragmentManager?.let { fragment.routesAdapter.value.show(it, "") }
            1 -> if (!fragment.routesAdapter.value.isVisible)
                fragment.activity?.supportFragmentManager?.let { fragment.routesAdapter.value.show(it, "") }
            // Month changes run as coroutines in viewModelScope, so they are cancelled when the
            // view model is cleared rather than when the view goes away.
            2 -> fragment.viewModel.let { viewModel ->
                viewModel.viewModelScope.launch(block = IncrementMonthCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit)
            }
            else -> fragment.viewModel.let { viewModel ->
                viewModel.viewModelScope.launch(block = DecrementMonthCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
