/*
 * Reads the receipts screen's single string argument, the yearly policy id, from a bundle and
 * compares instances by that value. PolicyClickListener writes the id with toString, so a numeric
 * id reaches this class as text.
 */
package app.policy.ui

import android.os.Bundle
import androidx.navigation.NavArgs

class ReceiptsFragmentArgs(val policyYearliesId: String) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true;
        }

        return if (other is ReceiptsFragmentArgs)
            this.policyYearliesId == other.policyYearliesId;
        else
            false;
    }

    override fun hashCode(): Int {
        return this.policyYearliesId.hashCode();
    }

    override fun toString(): String {
        return "MyReceiptsFragmentArgs(policyYearliesId=" + this.policyYearliesId + ')';
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReceiptsFragmentArgs {
            bundle.setClassLoader(ReceiptsFragmentArgs::class.java.classLoader);
            if (bundle.containsKey("policyYearliesId")) {
                // getString also returns null when the key holds a non-string value, so that case
                // fails here with the same message as an explicit null.
                val policyYearliesId = bundle.getString("policyYearliesId") ?: throw IllegalArgumentException("Argument \"policyYearliesId\" is marked as non-null but was passed a null value.");
                return ReceiptsFragmentArgs(policyYearliesId);
            }

            // An absent key throws as well, since no default exists.
            throw IllegalArgumentException("Required argument \"policyYearliesId\" is missing and does not have an android:defaultValue");
        }
    }
}
