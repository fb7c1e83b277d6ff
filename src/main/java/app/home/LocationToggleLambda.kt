/*
 * Reacts to a Boolean. True launches FetchDateJob on the IO dispatcher for the selected home
 * policy's id, and false navigates the container to its default destination.
 */
package app.home

import androidx.lifecycle.viewModelScope
import app.home2.FetchDateJob
import com.evbeno.home.ui.fragment.HomeFragmentContainer
import com.evbeno.user.core.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LocationToggleLambda(private val container: HomeFragmentContainer) : (Any?) -> Unit {
    override fun invoke(booleanKt: Any?) {
        if (booleanKt as Boolean) {
            val viewModel = container.viewModel
            // The id is read before launch, so the job uses the policy selected at toggle time.
            val policyId = App.holder.getInstance().getPolicyHomeSelected().getPolicyId()
            viewModel.viewModelScope.launch(Dispatchers.IO) { FetchDateJob(viewModel, policyId)() }
        } else {
            HomeFragmentContainer.navigateToDefault(container)
        }
    }
}
