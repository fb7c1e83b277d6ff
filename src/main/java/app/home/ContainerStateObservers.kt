package app.home

import androidx.lifecycle.viewModelScope
import app.home2.FetchDateJob
import com.evbeno.home.R
import com.evbeno.home.ui.fragment.DateDialogLambda
import com.evbeno.home.ui.fragment.HomeFragmentContainer
import com.evbeno.workshop.network.data.nodes.DateResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The appointments service is up: the next installation appointment is looked up; else home. */
class LoadingStateObserver(private val container: HomeFragmentContainer) : (Any?) -> Unit {
    override fun invoke(dateStatus: Any?) {
        if (dateStatus == true) {
            val viewModel = container.viewModel
            viewModel.viewModelScope.launch(Dispatchers.IO) { FetchDateJob(viewModel, container.app.policyHomeSelected.policyId)() }
        } else {
            container.containerNavController.navigate(R.id.actionHomeFragmentContainerToHomeFragment)
        }
    }
}

/** A new installation appointment: its dialog. */
class SuccessStateObserver(private val container: HomeFragmentContainer) : (Any?) -> Unit {
    override fun invoke(appointment: Any?) = DateDialogLambda(container)(appointment as DateResponse)
}
