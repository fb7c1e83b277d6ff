/*
 * Fills the policy card from one policy, wires every tap target, and then swaps the loading and
 * error views for the content. The app store's per-policy flag, keyed by policy number, chooses
 * the layout. When the flag is true, the status shows the end date and the coverage shows the
 * product. Otherwise the status shows a pending label, both badges get the pending tint, and the
 * coverage text depends on whether the product contains "Terceros básico". Each clickable view
 * gets a PolicyClickListener whose kind selects its destination.
 */
package app.policy.ui

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.policy.databinding.FragmentPolicyBinding
import app.policy.databinding.PolicyCardBinding
import com.evbeno.insurancepolicy.R
import com.evbeno.insurancepolicy.ui.fragment.PolicyFragment
import policy.data.PolicyDS
import java.util.Locale

internal class PolicyResponseBinder(private val fragment: PolicyFragment) : (PolicyDS) -> Unit {
    override fun invoke(policy: PolicyDS) {
        // The !! requires the fragment's binding to exist when a policy arrives.
        val binding = this.fragment.binding!!;
        val policyFlag = this.fragment.app.store().policyFlags().get(policy.policyNumber) as Boolean?;

        val isActive = policyFlag ?: false;
        val card = binding.content as PolicyCardBinding;
        card.plateText.text = " " + policy.policyNumber
        card.brandModelText.text = policy.brandAndModel
        val coverageText = card.coverageText;
        val detailsButton = card.detailsButton;
        val statusText = card.statusText;
        val product = policy.product;
        if (!isActive) {
            statusText.text = this.fragment.getString(R.string.policy_status_pending)
            val badgeColor = ContextCompat.getColor(this.fragment.requireContext(), R.color.policy_badge_pending);
            card.firstBadge.background.setTint(badgeColor);
            card.secondBadge.background.setTint(badgeColor);
            val productLower = product.lowercase(Locale.getDefault());
            val basicCoverLower = "Terceros b\u00e1sico".lowercase(Locale.getDefault());
            if (!productLower.contains(basicCoverLower, false)) {
                detailsButton.visibility = View.GONE
                coverageText.text = this.fragment.getString(R.string.policy_coverage_provisional)
            } else {
                val highlightColor = ContextCompat.getColor(this.fragment.requireContext(), R.color.policy_coverage_highlight);
                val builder = SpannableStringBuilder().append(product).append(" ");
                val span = ForegroundColorSpan(highlightColor);
                // The start is taken after the product and a space are appended, so the colour
                // covers only the suffix. For "Terceros básico" the start is 16.
                val start = builder.length;
                builder.append(this.fragment.getString(R.string.policy_coverage_suffix));
                builder.setSpan(span, start, builder.length, 17);
                coverageText.text = builder
            }
        } else {
            statusText.text = policy.endDate
            coverageText.text = product
        }

        val lastAmount = policy.lastReceiptPaidAmount;
        card.extraText.text = lastAmount;
        // A null or empty amount hides both the label and its group, although extraText is still
        // assigned the value.
        val hasLastAmount = lastAmount != null && lastAmount.length != 0;

        card.extraGroup.visibility = if (hasLastAmount) View.VISIBLE else View.GONE
        card.extraLabel.visibility = if (hasLastAmount) View.VISIBLE else View.GONE
        // Kind 3 falls into PolicyClickListener's else branch, so the details button opens the
        // covers dialog.
        detailsButton.setOnClickListener(PolicyClickListener(this.fragment, policy, 3));
        val actions = binding.actions as FragmentPolicyBinding;
        (actions.actions as LinearLayout).setOnClickListener(PolicyClickListener(this.fragment, policy, 0));
        actions.error.setOnClickListener(PolicyClickListener(this.fragment, policy, 1));
        (actions.content as LinearLayout).setOnClickListener(PolicyClickListener(this.fragment, policy, 2));
        // Visibility is switched last, after every field and listener has been set.
        binding.loading.visibility = View.GONE;
        binding.error.visibility = View.GONE;
        (binding.actions as FragmentPolicyBinding).loading.visibility = View.VISIBLE;
        (binding.content as PolicyCardBinding).card.visibility = View.VISIBLE;
    }
}
