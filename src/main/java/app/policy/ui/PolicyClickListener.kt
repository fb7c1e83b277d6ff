/*
 * Handles taps on the policy screen's controls, picking one of four destinations from the kind
 * fixed at construction and using the policy data it was built with. The profile and documents
 * paths navigate with typed directions. The documents path first reads the app store's per-policy
 * flag, keyed by policy number, and when that flag is not true it starts an activity by class name
 * in the app's own package instead. The receipts path passes the yearly id as a string argument,
 * and any other kind opens a dialog that lists the cover titles.
 */
package app.policy.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.prize.ui.PrizeDialogFragment
import com.evbeno.insurancepolicy.R
import com.evbeno.insurancepolicy.ui.fragment.PolicyFragment
import policy.data.PolicyDS

// kind: 0 opens the profile, 1 the documents, 2 the receipts, any other value the covers dialog.
internal class PolicyClickListener(private val fragment: PolicyFragment, private val policyResponse: PolicyDS, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                this.fragment.findNavController().navigate(
                    PolicyToProfileDirections(policyResponse.profile)
                )
            }
            1 -> {
                // A missing flag counts as false, so an unknown policy number takes the activity
                // path.
                val isActive = this.fragment.app.store().policyFlags().get(policyResponse.policyNumber) as Boolean?;

                if (isActive ?: false) {
                    this.fragment.findNavController().navigate(
                        PolicyToDocumentsDirections(policyResponse.documents, policyResponse.profile.mainDriver.name)
                    )
                    return
                }

                val intent = Intent(Intent.ACTION_VIEW)
                val context = this.fragment.hostContext
                var packageName: String? = null;
                if (context != null) {
                    packageName = context.packageName;
                }

                // The fragment must have a host context here; without one, packageName stays null
                // and the !! throws.
                this.fragment.startActivity(
                    intent.setClassName(packageName!!, "com.evbeno.documentation.ui.activity.DocumentationActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                );
            }
            2 -> {
                val navController = this.fragment.findNavController()
                val bundle = Bundle()
                // This key and its string form must match what ReceiptsFragmentArgs.fromBundle
                // reads.
                bundle.putString("policyYearliesId", policyResponse.policyYearlyId.toString())
                navController.navigate(R.id.action_policyFragment_to_myReceiptsFragment, bundle, null)
            }
            else -> {
                // The dialog gets only the cover titles and the product name, not the whole
                // policy.
                val coverTitles = policyResponse.covers.map { it.title };

                val product = policyResponse.product;
                val prizeDialog = PrizeDialogFragment();
                prizeDialog.covers = coverTitles;
                prizeDialog.product = product;
                this.fragment.showDialog(prizeDialog);
            }
        }
    }
}
