/*
 * Builds a view binding for one of three screens, picked by index: 0 inflates the documents
 * layout, 1 the document viewer layout, and any other value the profile layout. Each branch casts
 * the fragment to the matching fragment type, inflates without a parent, looks up its required
 * child views and wraps the root and the chosen children in the generated binding class. Any
 * required child that is not found ends the build with a NullPointerException naming the missing
 * resource.
 */
package app.policy.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.BaseFragment
import com.google.android.material.button.MaterialButton
import com.evbeno.insurancepolicy.R
import com.evbeno.insurancepolicy.ui.expandedLayout.ExpandedLayout
import com.evbeno.insurancepolicy.ui.fragment.DocumentFragment
import com.evbeno.insurancepolicy.ui.fragment.DocumentViewFragment
import com.evbeno.insurancepolicy.ui.fragment.ProfileFragment
import com.evbeno.insurancepolicy.util.TouchImageView
import com.rajat.pdfviewer.PdfRendererView
import databinding.DocumentFragmentBinding
import databinding.DocumentViewFragmentBinding
import databinding.ProfileFragmentBinding

/**
 * The caller must pair index with the fragment type that branch expects, or the cast inside invoke
 * throws ClassCastException.
 */
class FragmentBindingFactory(
    private val fragment: BaseFragment,
    private val index: Int,
) : () -> Any {

    /**
     * Returns Any, so callers have to cast the result to the binding type that matches the index
     * they passed.
     */
    override fun invoke(): Any {
        return when (index) {
            0 -> {
                // Inflating with a null parent and attachToRoot false returns the layout's root
                // view on its own, not attached to any container.
                val root = (fragment as DocumentFragment).layoutInflater.inflate(
                    R.layout.fragment_documents,
                    null as ViewGroup?,
                    false,
                )
                // Each lookup searches the root's children for the ID and throws
                // NullPointerException if it is absent, so a layout edit that removes or renames
                // one of these views fails here at inflation.
                val billingDocumentRecyclerView = root.findViewByIdCompat<RecyclerView>(
                    R.id.billingDocumentRecyclerView,
                )
                val cliqDocumentRecyclerView = root.findViewByIdCompat<RecyclerView>(
                    R.id.cliqDocumentRecyclerView,
                )
                val documentsLayout = root.findViewByIdCompat<LinearLayout>(
                    R.id.documentsLayout,
                )
                // Only checked for presence
                val billingDocumentLayout = root.findViewByIdCompat<LinearLayout>(
                    R.id.billingDocumentLayout,
                )
                val cliqDocumentLayout = root.findViewByIdCompat<LinearLayout>(
                    R.id.cliqDocumentLayout,
                )
                val policyInternalIdTextView = root.findViewByIdCompat<TextView>(
                    R.id.policyInternalIdTextView,
                )
                // The layout's root element must be a LinearLayout, or this cast throws; children
                // are passed positionally, so their order must follow the binding constructor's
                // parameters.
                DocumentFragmentBinding(
                    root as LinearLayout,
                    billingDocumentRecyclerView,
                    cliqDocumentRecyclerView,
                    documentsLayout,
                )
            }

            1 -> {
                // Index 1 requires a DocumentViewFragment; its layout's root is cast to
                // ConstraintLayout below.
                val root = (fragment as DocumentViewFragment).layoutInflater.inflate(
                    R.layout.fragment_document_view,
                    null as ViewGroup?,
                    false,
                )
                val downloadImageView = root.findViewByIdCompat<ImageView>(
                    R.id.downloadImageView,
                )
                val backImageView = root.findViewByIdCompat<ImageView>(
                    R.id.backImageView,
                )
                val zoomIconImageView = root.findViewByIdCompat<ImageView>(
                    R.id.zoomIconImageView,
                )
                val headerLayout = root.findViewByIdCompat<LinearLayout>(
                    R.id.headerLayout,
                )
                val mTouchImageView = root.findViewByIdCompat<TouchImageView>(
                    R.id.mTouchImageView,
                )
                val pdfFileLayout = root.findViewByIdCompat<ConstraintLayout>(
                    R.id.pdfFileLayout,
                )
                val imageFileLayout = root.findViewByIdCompat<ConstraintLayout>(
                    R.id.imageFileLayout,
                )
                val progressBar = root.findViewByIdCompat<ProgressBar>(
                    R.id.progressBar,
                )
                val pdfView = root.findViewByIdCompat<PdfRendererView>(
                    R.id.pdfView,
                )
                val shareTextView = root.findViewByIdCompat<TextView>(
                    R.id.shareTextView,
                )
                // Ten views are passed positionally, so swapping two of the same type, such as two
                // of the ImageViews, would compile but bind the wrong view.
                DocumentViewFragmentBinding(
                    root as ConstraintLayout,
                    downloadImageView,
                    backImageView,
                    zoomIconImageView,
                    mTouchImageView,
                    pdfFileLayout,
                    imageFileLayout,
                    progressBar,
                    pdfView,
                    shareTextView,
                )
            }

            else -> {
                // Every index other than 0 and 1 lands here and requires a ProfileFragment, so an
                // unexpected index throws ClassCastException unless the fragment is a
                // ProfileFragment.
                val root = (fragment as ProfileFragment).layoutInflater.inflate(
                    R.layout.fragment_profile,
                    null as ViewGroup?,
                    false,
                )
                val pickupLocationTextView = root.findViewByIdCompat<TextView>(
                    R.id.pickupLocationTextView,
                )
                val dropLocationTextView = root.findViewByIdCompat<TextView>(
                    R.id.dropLocationTextView,
                )
                val callToRoadAssistanceButton = root.findViewByIdCompat<MaterialButton>(
                    R.id.callToRoadAssistanceButton,
                )
                val emailTextView = root.findViewByIdCompat<TextView>(
                    R.id.emailTextView,
                )
                val supportImageView = root.findViewByIdCompat<ImageView>(
                    R.id.supportImageView,
                )
                val insuranceDetailLayout = root.findViewByIdCompat<ExpandedLayout>(
                    R.id.insuranceDetailLayout,
                )
                val durationLayout = root.findViewByIdCompat<LinearLayout>(
                    R.id.durationLayout,
                )
                val contentLayout = root.findViewByIdCompat<LinearLayout>(
                    R.id.contentLayout,
                )
                val driverLayout = root.findViewByIdCompat<ExpandedLayout>(
                    R.id.driverLayout,
                )
                val helloServicesVehicleLayout = root.findViewByIdCompat<ExpandedLayout>(
                    R.id.helloServicesVehicleLayout,
                )
                val actionTextView = root.findViewByIdCompat<TextView>(
                    R.id.actionTextView,
                )
                // The profile layout's root element must be a NestedScrollView, or this cast
                // throws.
                ProfileFragmentBinding(
                    root as NestedScrollView,
                    insuranceDetailLayout,
                    contentLayout,
                    driverLayout,
                    helloServicesVehicleLayout,
                )
            }
        }
    }

    /**
     * Shared by all branches: ViewBindings.findChildViewById searches this view's children by ID,
     * and a null result is turned into an exception by missingView instead of being returned.
     */
    private fun <T : View> View.findViewByIdCompat(viewId: Int): T {
        return ViewBindings.findChildViewById<T>(this, viewId) ?: missingView(this, viewId)
    }

    /**
     * Declared as Nothing so the elvis expression above still has type T; getResourceName turns
     * the numeric ID into its resource name for the message.
     */
    private fun missingView(root: View, viewId: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(viewId)}")
    }
}
