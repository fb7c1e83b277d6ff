/*
 * Describes the navigation action from the policy screen to the documents screen, carrying the
 * documents object and the main driver's name. The argument bundle is rebuilt on each read. The
 * documents go in as Parcelable when their class implements it, otherwise as Serializable, and a
 * class that is neither makes the read throw. Equality and hash cover both fields.
 */
package app.policy.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.evbeno.insurancepolicy.R
import com.evbeno.insurancepolicy.usecase.model.Documents
import java.io.Serializable

class PolicyToDocumentsDirections(val documents: Documents, val mainDriver: String) : NavDirections {
    override val arguments: Bundle
        get() {
            val bundle = Bundle();
            // The check is on the declared class Documents, not on the runtime object, so every
            // instance takes the same branch.
            if (Parcelable::class.java.isAssignableFrom(Documents::class.java))
                bundle.putParcelable("documents", this.documents as Parcelable);
            else {
                if (!Serializable::class.java.isAssignableFrom(Documents::class.java))
                    throw UnsupportedOperationException(Documents::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                bundle.putSerializable("documents", this.documents as Serializable);
            }

            // The key "documents" and the key "mainDriver" are the names the destination must
            // read.
            bundle.putString("mainDriver", this.mainDriver);
            return bundle;
        }

    override val actionId: Int
        get() {
            return R.id.action_policyFragment_to_documentFragment;
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true;
        }

        if (other is PolicyToDocumentsDirections) {
            if (this.documents != other.documents) {
                return false;
            }

            return this.mainDriver == other.mainDriver;
        }

        return false;
    }

    override fun hashCode(): Int {
        // Both fields are combined with a multiplier of 31, so instances that are equal by
        // equals() also have equal hashes.
        return this.documents.hashCode() * 31 + this.mainDriver.hashCode();
    }

    override fun toString(): String {
        return "ActionPolicyFragmentToDocumentFragment(documents=" + this.documents + ", mainDriver=" + this.mainDriver + ')';
    }
}
