package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evbeno.insurancepolicy.R
import com.rajat.pdfviewer.PdfRendererView

/** The views of the document viewer (fragment_insurance_document): the PDF page with its header, and the image page. */
class FragmentInsuranceDocumentBinding(
    @JvmField val root: View,
    @JvmField val pdfLayout: View,
    @JvmField val pdfFragmentBack: View,
    @JvmField val tvTitle: TextView,
    @JvmField val roundedPdfBtn: View,
    @JvmField val pdfView: PdfRendererView,
    @JvmField val pdfProgressBar: View,
    @JvmField val imageView: View,
    @JvmField val document: ImageView,
    @JvmField val progressBar: View,
    @JvmField val backBtn: View,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): FragmentInsuranceDocumentBinding {
            val v = inflater.inflate(R.layout.fragment_insurance_document, null, false)
            return FragmentInsuranceDocumentBinding(v, v.findViewById(R.id.pdfLayout), v.findViewById(R.id.pdfFragmentBack),
                v.findViewById(R.id.tvTitle), v.findViewById(R.id.roundedPdfBtn), v.findViewById(R.id.pdfView),
                v.findViewById(R.id.pdfProgressBar), v.findViewById(R.id.imageView), v.findViewById(R.id.document),
                v.findViewById(R.id.imageProgressBar), v.findViewById(R.id.backBtn))
        }
    }
}
