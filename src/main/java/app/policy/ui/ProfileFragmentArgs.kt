/*
 * Rebuilds the profile screen's argument from a bundle and gives instances value equality on the
 * profile. fromBundle reads the "profile" key that PolicyToProfileDirections writes. It throws
 * IllegalArgumentException when the key is absent or holds null, and UnsupportedOperationException
 * when Profile is neither Parcelable nor Serializable.
 */
package app.policy.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evbeno.insurancepolicy.usecase.model.Profile
import java.io.Serializable

class ProfileFragmentArgs(val profile: Profile) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true;
        }

        return if (other is ProfileFragmentArgs)
            this.profile == other.profile;
        else
            false;
    }

    override fun hashCode(): Int {
        return this.profile.hashCode();
    }

    override fun toString(): String {
        return "ProfileFragmentArgs(profile=" + this.profile + ')';
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileFragmentArgs {
            val profile: Profile?;
            // The class loader is set before any read so the bundle can resolve app-defined
            // Parcelable or Serializable types.
            bundle.setClassLoader(ProfileFragmentArgs::class.java.classLoader);
            if (bundle.containsKey("profile")) {
                if (!Parcelable::class.java.isAssignableFrom(Profile::class.java) && !Serializable::class.java.isAssignableFrom(Profile::class.java))
                    throw UnsupportedOperationException(Profile::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                // bundle.get returns whichever form was stored. The cast throws ClassCastException
                // if the key holds some other type.
                profile = bundle.get("profile") as Profile?;
                if (profile == null)
                    throw IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.");
                return ProfileFragmentArgs(profile);
            }

            throw IllegalArgumentException("Required argument \"profile\" is missing and does not have an android:defaultValue");
        }
    }
}
