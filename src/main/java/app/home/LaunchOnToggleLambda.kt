/*
 * Reacts to a Boolean. When it is true, or when it is false and the selected home policy is flex,
 * FetchFlagJob is launched on the view model's scope on the IO dispatcher. In every other case the
 * container navigates to its default destination.
 */
package app.home

import androidx.lifecycle.viewModelScope
import app.home2.FetchFlagJob
import com.evbeno.home.ui.fragment.HomeFragmentContainer
import com.evbeno.user.core.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LaunchOnToggleLambda(private val container: HomeFragmentContainer) : (Any?) -> Unit {
    override fun invoke(booleanKt: Any?) {
        // Throws if the value is null or not a Boolean.
        val policyFlavor = booleanKt as Boolean
        if (policyFlavor) {
            val viewModel = container.viewModel
            // Running on viewModelScope ties the job to the view model, which cancels it when the
            // view model is cleared.
            viewModel.viewModelScope.launch(Dispatchers.IO) { FetchFlagJob(viewModel)() }
            return
        }
        // This fallback is only reached for false.
        val policySelected = App.holder.getInstance().getPolicyHomeSelected()
        if (policySelected.isFlex()) {
            val viewModel = container.viewModel
            viewModel.viewModelScope.launch(Dispatchers.IO) { FetchFlagJob(viewModel)() }
        } else {
            HomeFragmentContainer.navigateToDefault(container)
        }
    }
}
