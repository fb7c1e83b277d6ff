/*
 * Shows one document from navigation arguments. An extension of exactly "pdf" loads the URL into
 * the embedded PDF view with a back button and an optional download button; anything else loads it
 * as an image through Glide. Clicks go to DocumentViewClickHandler with codes 0, 1 and 2. The
 * permission launcher and mUrl are internal, so code outside this class can start the download
 * flow, whose callback saves mUrl under a timestamped name.
 */
package com.evbeno.insurancepolicy.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.ui.BaseFragment
import com.bumptech.glide.Glide
import com.rajat.pdfviewer.HeaderData
import databinding.FragmentInsuranceDocumentBinding
import app.policy.ui.DocumentViewClickHandler
import app.policy.ui.DocumentViewFragmentArgs
import app.policy.ui.PdfImageLoadListener

class DocumentViewFragment : BaseFragment() {

    private val binding by lazy { FragmentInsuranceDocumentBinding.inflate(layoutInflater) }
    private val navArgs: DocumentViewFragmentArgs by navArgs()

    internal var permissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * Assigned only in setupViews; reading it before then throws.
     */
    internal lateinit var mUrl: String


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { permission ->
                if (permission) {
                    val fileName = "document_id_${System.currentTimeMillis()}.pdf"
                    downloadPdf(mUrl, fileName)
                }
            }

        return binding.root
    }

    override fun setupViews(){
        mUrl = navArgs.url
        val pdfName = navArgs.pdfName
        val pdfType = navArgs.extension
        val args = navArgs

        val binding = binding
        // The comparison is case-sensitive, so an extension such as "PDF" takes the image branch.
        if (pdfType == "pdf") {
            binding.pdfLayout.visibility = View.VISIBLE
            val downloadIcon = binding.roundedPdfBtn
            if(!args.canDownload){
                // INVISIBLE rather than GONE keeps the button's space in the header.
                downloadIcon.visibility = View.INVISIBLE
            }
            binding.tvTitle.text = pdfName
            val url = mUrl
            binding.pdfView.initWithUrl(
                url,
                HeaderData(),
                lifecycleScope,
                lifecycle
            )
            // Hidden right after the load is started, not when it completes.
            binding.pdfProgressBar.visibility = View.GONE
            binding.pdfFragmentBack.setOnClickListener(
                DocumentViewClickHandler(this@DocumentViewFragment, 0)
            )
            downloadIcon.setOnClickListener(DocumentViewClickHandler(this@DocumentViewFragment, 1))
        } else {
            binding.imageView.visibility = View.VISIBLE
            val url = mUrl
            Glide.with(this)
                .load(url)
                .listener(PdfImageLoadListener(binding))
                .into(binding.document)
            binding.backBtn.setOnClickListener(DocumentViewClickHandler(this@DocumentViewFragment, 2))
        }
    }
}
