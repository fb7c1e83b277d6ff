/*
 * Defines the navigation from the policy selector to the home fragment container, carrying an
 * optional PolicyHomeResponse. The data class supplies the action id and builds the argument
 * Bundle, and ToHomeFragmentContainerAction hands both to it by delegation.
 */
package com.evbeno.home.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.evbeno.home.R
import com.evbeno.user.base.model.response.PolicyHomeResponse
import java.io.Serializable

class PolicyDirections private constructor() {
    data class ActionPolicySelectorToHomeFragmentContainer(
        val policy: PolicyHomeResponse? = null
    ) : NavDirections {
        override val actionId: Int = R.id.actionPolicySelectorToHomeFragmentContainer

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                // A new Bundle is built on every read of arguments, so edits to one result don't
                // reach later reads.
                val result = Bundle()
                // The type check runs on every read. If the class is Parcelable, the policy goes
                // in under "policy" with putParcelable; otherwise, if it is Serializable, it goes
                // in with putSerializable. If it is neither, the Bundle comes back empty, and a
                // null policy is stored as null.
                if (Parcelable::class.java.isAssignableFrom(PolicyHomeResponse::class.java)) {
                    result.putParcelable("policy", this.policy as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PolicyHomeResponse::class.java)) {
                    result.putSerializable("policy", this.policy as Serializable?)
                }
                return result
            }
    }

    /** The action to the home container with the chosen policy. */
    class ToHomeFragmentContainerAction(policy: PolicyHomeResponse?) :
        NavDirections by ActionPolicySelectorToHomeFragmentContainer(policy)

    companion object
}
