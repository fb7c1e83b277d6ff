/*
 * Receives a year and month from the SizeListener callback and launches SetDateCoroutine in the
 * view model's scope; note the coroutine takes month before year, the reverse of the callback
 * order.
 */
package app.routes.ui

import androidx.lifecycle.viewModelScope
import app.calendar2.SetDateCoroutine
import app.callback.SizeListener
import com.evbeno.routes.ui.fragment.RoutesFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MonthYearListener(
    private val fragment: RoutesFragment
) : SizeListener {
    override fun onSizeChanged(year: Int, month: Int) {
        fragment.viewModel.let { viewModel ->
            viewModel.viewModelScope.launch(block = SetDateCoroutine(viewModel, month, year, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
