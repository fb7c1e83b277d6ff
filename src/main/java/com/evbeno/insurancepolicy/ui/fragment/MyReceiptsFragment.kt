/*
 * Shows a policy's receipts. setupViews asks the activity-scoped ReceiptsViewModel to load them
 * for the policyYearliesId argument, then observes its state and receipts LiveData through handler
 * objects bound to this fragment. Those handlers and updateSectionVisibility reach the fragment's
 * internal binding, which exists only between onCreateView and onDestroyView. Download requests
 * store the URL and ask for the storage permission; the registered callback downloads it once
 * granted and then clears it.
 */
package com.evbeno.insurancepolicy.ui.fragment

import app.ui.documents.PaymentAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import app.ui.BaseFragment
import com.evbeno.insurancepolicy.R
import databinding.FragmentReceiptsAndPaymentsBinding
import download.DownloadPermissionRequester
import app.policy.ui.FunctionObserver
import app.policy.ui.ReceiptsFragmentArgs
import app.policy.ui.ReceiptsMapHandler
import app.policy.ui.ReceiptsStateHandler
import app.helpers.StoreLinks
import app.insurance.load.ReceiptsViewModel

class MyReceiptsFragment : BaseFragment(), DownloadPermissionRequester {

    internal var binding: FragmentReceiptsAndPaymentsBinding? = null
    private lateinit var permissionLauncher: ActivityResultLauncher<String>
    internal var mUrl: String? = null
    private val navArgs: ReceiptsFragmentArgs by navArgs()
    /**
     * Scoped to the activity, so the loaded receipts outlive this fragment's view and are shared
     * with other fragments of that activity that ask for it.
     */
    internal val viewModel: ReceiptsViewModel by activityViewModels()
    lateinit var receiptsAdapter: PaymentAdapter
    var loaded = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentReceiptsAndPaymentsBinding.inflate(inflater, container, false)


        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                mUrl?.let { url ->
                    val fileName = "receipt_id_${System.currentTimeMillis()}.pdf"
                    downloadPdf(url, fileName)
                    mUrl = null
                }
            }
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the destroyed view hierarchy is not held; any later binding!! access, such
        // as from updateSectionVisibility, throws.
        binding = null
    }


    override fun setupViews(){
        setTitle(getString(R.string.receipts))

        // Loading starts before the observers are attached; LiveData hands each new observer its
        // latest value, so a result set in between is still delivered.
        viewModel.loadReceipts(navArgs.policyYearliesId)

        viewModel.receiptsState.observe(viewLifecycleOwner, FunctionObserver(ReceiptsStateHandler(this@MyReceiptsFragment)))
        viewModel.receipts.observe(viewLifecycleOwner, FunctionObserver(ReceiptsMapHandler(this@MyReceiptsFragment)))

    }

    companion object {
        // A set bit in the mask hides the matching section
        @JvmStatic
        fun updateSectionVisibility(fragment: MyReceiptsFragment, sectionMask: Int) {
            // Example: mask 0x05 hides the spinner and the receipts list with its year tabs and
            // shows the container, while mask 0 shows all four views. Bits above 0x04 are ignored.
            val showLoading = sectionMask and 0x01 == 0
            val showContent = sectionMask and 0x02 == 0
            val showReceipts = sectionMask and 0x04 == 0

            fragment.binding!!.apply {
                loadingSpinner.visibility = if (showLoading) View.VISIBLE else View.GONE
                receiptsContainer.visibility = if (showContent) View.VISIBLE else View.GONE
                receiptsList.visibility = if (showReceipts) View.VISIBLE else View.GONE
                yearTabs.visibility = if (showReceipts) View.VISIBLE else View.GONE
            }
        }
    }

    override fun requestDownloadPermission(url: String, name: String) {
        mUrl = url
        permissionLauncher.launch(StoreLinks.PermissionLists.legacyStoragePermissions)
    }


}
