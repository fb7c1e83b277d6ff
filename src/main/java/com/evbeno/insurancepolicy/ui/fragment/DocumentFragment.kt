/*
 * Lists a policy's documents from navigation arguments in two lists. The general and particular
 * conditions go in one list with a downloadable open action, and everything else goes in another
 * with a non-downloadable one. Downloads follow the DownloadPermissionRequester path:
 * requestDownloadPermission stores the URL and asks for the storage permission. The launcher
 * callback registered in onCreateView then downloads that URL once permission is granted.
 */
package com.evbeno.insurancepolicy.ui.fragment

import app.ui.documents.DocumentAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.navArgs
import app.ui.BaseFragment
import com.evbeno.insurancepolicy.R
import com.evbeno.insurancepolicy.usecase.model.Document
import com.evbeno.insurancepolicy.usecase.model.Documents
import databinding.FragmentDocumentBinding
import download.DownloadPermissionRequester
import app.policy.ui.DocumentFragmentArgs
import app.policy.ui.OpenPdfDownloadableAction
import app.policy.ui.OpenPdfNonDownloadableAction
import app.helpers.StoreLinks

class DocumentFragment : BaseFragment(), DownloadPermissionRequester {

    private val binding by lazy { FragmentDocumentBinding.inflate(layoutInflater) }
    private val viewModel: DocumentFragmentArgs by navArgs()

    private lateinit var permissionLauncher: ActivityResultLauncher<String>
    /**
     * URL waiting for the permission result; null when no download is pending.
     */
    internal var mUrl: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                // Cleared after the download so a later grant without a new request downloads
                // nothing; a denial leaves it set until the next request overwrites it.
                mUrl?.let { url ->
                    val fileName = "document_${System.currentTimeMillis()}.pdf"
                    downloadPdf(url, fileName)
                    mUrl = null
                }
            }
        }
        return binding.root
    }

    override fun setupViews() {
        setTitle(getString(R.string.my_documents))
        val binding = binding
        // A copy: the conditions are taken out of it below, and the argument is the policy's own list.
        val documents = Documents(viewModel.documents)
        val mainDriver = viewModel.mainDriver
        // Checked before the conditions are removed, so a policy with only the conditions
        // documents still hides the empty page.
        val noDocumentsFound = documents.isEmpty()
        binding.emptyPage.visibility = if (noDocumentsFound) View.VISIBLE else View.GONE

        // Matching is by exact name, and only the first document with each name is taken.
        val generalConditions = documents.firstOrNull { it.name == "Condiciones Generales" }
        val particularConditions = documents.firstOrNull { it.name == "Condiciones Particulares" }

        // The conditions documents get their own list above the remaining ones
        val generalConditionsList = ArrayList<Document>()
        if (generalConditions != null) generalConditionsList.add(generalConditions)
        if (particularConditions != null) generalConditionsList.add(particularConditions)

        // Example: [Condiciones Generales, A, Condiciones Particulares, B] leaves [A, B] here,
        // with the conditions list holding the general document and then the particular one.
        // removeAll drops every element equal to either of them.
        documents.removeAll { generalConditionsList.contains(it) }
        if (generalConditionsList.isNotEmpty()) {
            binding.generalConditions.visibility = View.VISIBLE
            binding.generalConditions.adapter =
                DocumentAdapter(Documents(generalConditionsList), mainDriver, OpenPdfDownloadableAction(this@DocumentFragment))
        }
        // When a list is empty, its RecyclerView visibility and adapter are left as the layout
        // sets them.
        if (documents.isNotEmpty()) {
            binding.recyclerPolicyDocuments.visibility = View.VISIBLE
            binding.recyclerPolicyDocuments.adapter =
                DocumentAdapter(documents, mainDriver, OpenPdfNonDownloadableAction(this@DocumentFragment))
        }
    }

    override fun requestDownloadPermission(url: String, name: String) {
        mUrl = url
        permissionLauncher.launch(StoreLinks.PermissionLists.legacyStoragePermissions)
    }
}
