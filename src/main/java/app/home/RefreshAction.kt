package app.home

import app.home2.fetchBboxLocation
import app.map.MapLoadedListener
import androidx.lifecycle.viewModelScope
import com.evbeno.home.ui.fragment.MetricsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RefreshAction(val fragment: MetricsFragment) : MapLoadedListener {
    /**
     * Each map load starts a new fetch.
     */
    override fun onMapLoaded() {
        val model = fragment.viewModel
        // Runs on the IO dispatcher in viewModelScope, so clearing the view model cancels the
        // fetch.
        model.viewModelScope.launch(Dispatchers.IO) {
            fetchBboxLocation(model)
        }
    }
}
