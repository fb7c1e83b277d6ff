/*
 * Routes a result by kind. Kind 0 navigates the container to its default destination. Any other
 * kind passes the result, read as a PolicyHomeResponse, to the target acting as a PolicySelector.
 */
package app.home

import app.ui.BaseFragment
import com.evbeno.home.ui.fragment.HomeFragmentContainer
import com.evbeno.home.ui.fragment.PolicySelector
import com.evbeno.user.base.model.response.PolicyHomeResponse

internal class ResultHandlerLambda(private val target: BaseFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                // The cast throws unless the result is a non-null Boolean. Both true and false
                // lead to the same navigation.
                result as Boolean
                HomeFragmentContainer.navigateToDefault(target as HomeFragmentContainer)
            }
            else -> {
                // The cast throws if the result is not a PolicyHomeResponse. The target must also
                // be a PolicySelector.
                val response = result as PolicyHomeResponse
                (target as PolicySelector).selectPolicy(response)
            }
        }
    }
}
