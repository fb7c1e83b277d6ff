/*
 * Fetches the routes between startTime and endTime from the route repository. It posts them to
 * routes, or posts FAIL to loadState when the repository returns an Error.
 */
package app.calendar2

import app.document.model.Error
import app.document.model.LoadState
import app.document.model.Success
import com.evbeno.routes.ui.model.Route

class RoutesLoader(private val viewModel: RouteHistoryViewModel, private val startTime: Long, private val endTime: Long) {
    suspend fun load() {
        when (val response =
            viewModel.routeRepository.getRoutes(startTime, endTime)) {
            is Success -> viewModel.routes.postValue(response.data as List<Route>)
            is Error -> viewModel.loadState.postValue(LoadState.FAIL)
        }
    }
}
