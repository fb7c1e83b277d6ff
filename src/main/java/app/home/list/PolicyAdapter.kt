/*
 * Binds each PolicyHomeResponse to a policy card showing vehicle, plate number, policy id and a
 * status text, and forwards action-button taps through a ClickDispatcher of kind 1 to onItemClick
 * with the whole policy. viewRoot is set on each inflation and supplies the context used when
 * binding the status text, so creation must precede binding.
 */
package app.home.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.network3.PolicyBinding
import com.evbeno.user.base.model.response.PolicyHomeResponse

class PolicyAdapter(
    val policies: ArrayList<PolicyHomeResponse>,
    val onItemClick: (PolicyHomeResponse) -> Unit
) : RecyclerView.Adapter<PolicyViewHolder>() {
    var binding: PolicyBinding? = null
    lateinit var viewRoot: LinearLayout

    init {
        setHasStableIds(true)
    }

    /**
     * Stable ids are just positions, so an id follows its index rather than a particular policy.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getItemCount(): Int {
        return policies.size
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PolicyViewHolder {
        binding = PolicyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        viewRoot = binding!!.root
        return PolicyViewHolder(binding!!.root)
    }

    override fun onBindViewHolder(holder: PolicyViewHolder, position: Int) {
        val data = policies[position]
        val binding = PolicyBinding.bind(holder.itemView)
        binding.vehicleText.text = data.vehicle
        binding.plateNumberText.text = data.plateNumber
        binding.policyIdText.text = data.actualPolicyId
        // Exactly one of the two indicators is visible: the awaiting-signature one when
        // isAwaitingSignature() is true, the active one otherwise.
        binding.awaitingSignatureIndicator.visibility = if (data.isAwaitingSignature()) View.VISIBLE else View.GONE
        binding.activeIndicator.visibility = if (data.isAwaitingSignature()) View.GONE else View.VISIBLE
        binding.statusText.text = data.getStatusText(viewRoot.context)
        binding.actionButton.setButtonClickListener(ClickDispatcher(this, data, 1))
    }

}
