/*
 * Describes the navigation action from the policy screen to the profile screen, carrying one
 * profile under the key "profile", which ProfileFragmentArgs.fromBundle reads back. The bundle is
 * built on each read: as Parcelable if Profile implements it, otherwise as Serializable, and it
 * throws UnsupportedOperationException when Profile is neither. Equality and hash depend on the
 * profile alone.
 */
package app.policy.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.evbeno.insurancepolicy.R
import com.evbeno.insurancepolicy.usecase.model.Profile
import java.io.Serializable

class PolicyToProfileDirections(val profile: Profile) : NavDirections {
    override val arguments: Bundle
        get() {
            val bundle = Bundle();
            // The check is on the declared type Profile, so the branch is the same for every
            // instance.
            if (Parcelable::class.java.isAssignableFrom(Profile::class.java))
                bundle.putParcelable("profile", this.profile as Parcelable);
            else {
                if (!Serializable::class.java.isAssignableFrom(Profile::class.java))
                    throw UnsupportedOperationException(Profile::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                bundle.putSerializable("profile", this.profile as Serializable);
            }

            return bundle;
        }

    override val actionId: Int
        get() {
            return R.id.action_policyFragment_to_profileFragment;
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true;
        }

        return if (other is PolicyToProfileDirections)
            // Two directions are equal whenever their profiles are equal, since the action id is
            // fixed.
            this.profile == other.profile;
        else
            false;
    }

    override fun hashCode(): Int {
        return this.profile.hashCode();
    }

    override fun toString(): String {
        return "ActionPolicyFragmentToProfileFragment(profile=" + this.profile + ')';
    }
}
