/*
 * Shows a full-screen list picker driven by a WorkshopSelectorInfo: newInstance sets that info,
 * onCreateView inflates the binding, and onViewCreated fills the title, list and search field and
 * wires the listeners. Search text and item picks come back through SelectorCallback, while close
 * and Add clicks go through SelectorClickListener.
 */
package app.ui.text

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.consent.BaseDialogFragment
import app.model.WorkshopSelectorInfo
import app.workshop3.VehicleAdapter
import bc.SelectorDialogBinding

@SuppressLint("NotifyDataSetChanged")
class SelectorDialogFragment : BaseDialogFragment() {

    /**
     * Must be set before onViewCreated runs, as newInstance does, or reading it throws.
     */
    lateinit var selectorInfo: WorkshopSelectorInfo
    var binding: SelectorDialogBinding? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SelectorDialogBinding.inflate(inflater, container, false)

        return binding?.root!!
    }

    override fun onStart() {
        super.onStart()
        if(dialog != null){
            // Stretches the dialog window to fill the screen in both width and height.
            dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
         clClose.setOnClickListener(SelectorClickListener(this@SelectorDialogFragment, 0))

            // An empty source list shows the loader instead of the list.
            if(selectorInfo.dataToFilter.isEmpty()){
                rvVehicles.visibility = View.GONE
                clLoader.visibility = View.VISIBLE
            }else{
                rvVehicles.visibility = View.VISIBLE
                clLoader.visibility = View.GONE
               selectorAdapter.submitList(selectorInfo.dataToFilter)
            }
            tvTitle.text = selectorInfo.selectorTitle
             // Add starts enabled only when an item is already selected.
             val isEnabled = selectorInfo.currentSelected == null
            btnAdd.isEnabled = !isEnabled
            rvVehicles.run {
                adapter = selectorAdapter
                setHasFixedSize(true)
                itemAnimator = null
            }


            selectorAdapter.submitList(selectorInfo.dataToFilter)

            etVehicle.run {
                input.hint = "${selectorInfo.selectorTitle}..."
                // Values this field reports go to SelectorCallback kind 0, which filters the list
                // by them.
                setWorkshopValidationCallback(SelectorCallback(this@SelectorDialogFragment, 0))

            }

            btnAdd.setOnClickListener(SelectorClickListener(this@SelectorDialogFragment, 1))

        }


    }

    internal val selectorAdapter: VehicleAdapter
        get() = if (binding!!.rvVehicles.adapter!=null){
             binding!!.rvVehicles.adapter as VehicleAdapter
        }else{
             VehicleAdapter(selectorInfo.currentSelected, SelectorCallback(this, 1))
        }
    companion object{
        fun newInstance(selectorInfo: WorkshopSelectorInfo) = SelectorDialogFragment().apply { this.selectorInfo = selectorInfo }
    }

}
