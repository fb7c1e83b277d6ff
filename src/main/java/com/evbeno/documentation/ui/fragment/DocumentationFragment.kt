/*
 * Lists the pending document sections and uploads the file a user supplies for one document.
 * setupViews fills the recycler from app.pendingRequests and sets the header, warning, pending,
 * resolved and expired views from app.documentation; once time has run out it disables every
 * section. A row tap goes to openDocument, which uses itemDocument to turn positions into objects,
 * then either shows FilePickerFragment for a pdf or launches TakePhotoActivity through
 * galleryLauncher. uploadDocument copies the chosen Uri into cache files and sends them through
 * the view model; on success it marks the item REVISION and refreshes its row.
 */
package com.evbeno.documentation.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.documents.ui.SectionAdapter
import app.anim.RecyclerItemAnimator
import app.documentation.ui.ClickAction
import app.documentation.ui.ResultHandler
import app.documentation.ui.ResultLogger
import app.documentation.ui.UriSelectionLambda
import auth.AuthRepository
import com.evbeno.documentation.R
import com.evbeno.user.base.model.Insured
import databinding.DocumentationBinding
import app.helpers.ImageUtils
import app.document.model.DocumentItem
import app.document.model.DocumentStatus
import app.document.model.HeaderItem
import app.document.model.SectionItem
import storage.picker.FilePickerFragment
import app.ui.BaseFragment
import java.io.File

class DocumentationFragment : BaseFragment() {
    lateinit var viewRoot : ConstraintLayout

    /**
     * Scoped to this fragment by viewModels; uploadDocument uses it to send the files.
     */
    private val viewModel by viewModels<AuthRepository>()

    /**
     * Assigned only in the pdf branch of openDocument, so uploadDocument checks isInitialized
     * before dismissing it.
     */
    private lateinit var dataSource: FilePickerFragment
    /**
     * Inflated on first access and kept, so onCreateView and setupViews work on the same views.
     */
    private val binding by lazy { DocumentationBinding.inflate(layoutInflater) }

    /**
     * Null when the argument is missing or is not an Insured; uploadDocument compares its
     * governmentId with the conductor's.
     */
    private val tomadorInsured: Insured? by lazy {
        (arguments?.getSerializable("tomador") as? Insured)
    }

    private val conductorInsured: Insured? by lazy {
        (arguments?.getSerializable("conductor") as? Insured)
    }

    private val propietarioInsured: Insured? by lazy {
        (arguments?.getSerializable("propietario") as? Insured)
    }

    /**
     * Registered as field initializers, so the launchers exist before the fragment is created, as
     * the Activity Result API requires.
     */
    val fileLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ResultHandler(this, 0)::onActivityResult)
    val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultLogger()::onActivityResult)

    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultHandler(this, 1)::onActivityResult)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewRoot = binding.root
        return viewRoot
    }

    override fun setupViews() {
        setTitle( getString(R.string.documentation_title))
        // The same list that itemDocument indexes; the expired branch below changes its entries in
        // place.
        val items = app.pendingRequests

        binding.progressView.visibility = View.GONE
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.itemAnimator = RecyclerItemAnimator()
        // Both callbacks go to openDocument, so tapping the button and tapping the preview behave
        // the same.
        binding.recyclerView.adapter = SectionAdapter(
            items = items,
            onButtonClicked = { sectionIndex, headerIndex, itemIndex ->
                openDocument(sectionIndex, headerIndex, itemIndex)
            },
            onPreviewClicked = { sectionIndex, headerIndex, itemIndex ->
                openDocument(sectionIndex, headerIndex, itemIndex)
            },
        )

        val documentation = app.documentation
        when {
            documentation == null -> {
                // With no documentation only the header is hidden; every other view keeps its
                // layout state.
                binding.headerText.visibility = View.GONE
            }
            else -> {
                binding.headerText.visibility = View.VISIBLE
                val days = getString(R.string.page_general_info_custom_alert_description, "${documentation.remainingDays}")

                binding.headerText.text = days
                // For example, docCompleted false with remainingDays 3 shows the button;
                // remainingDays 0 hides it and leads into the expired branch below.
                binding.addButton.visibility = if (!documentation.docCompleted && documentation.remainingDays > 0) View.VISIBLE else View.GONE
                binding.completedIcon.visibility = if (documentation.docCompleted) View.VISIBLE else View.GONE
                binding.warningView.visibility = if (documentation.hasInvalidDocument && documentation.remainingDays > 0) View.VISIBLE else View.GONE
                // Reads warningView after it was set on the previous line, so the pending and
                // warning views are never shown together; swapping these two statements would
                // break that.
                binding.pendingView.visibility = if (!documentation.docCompleted
                    && documentation.remainingDays > 0
                    && binding.warningView.visibility != View.VISIBLE) View.VISIBLE else View.GONE

                // Only ever shown here, never hidden, so it keeps its layout visibility when the
                // documents are not resolved.
                if (documentation.areDocumentsResolved) binding.resolvedView.visibility = View.VISIBLE

                // Expired means not completed with remainingDays at 0 or below.
                if (!documentation.docCompleted && documentation.remainingDays < 1) {
                    val descriptionOne = getString(R.string.documents_expired_description_one)
                    val descriptionTwo = getString(R.string.documents_expired_description_two, app.pendingEmail)
                    val support = getString(R.string.support_send_several_docs_title)

                    // FROM_HTML_MODE_LEGACY renders the markup in these string resources as styled
                    // text.
                    binding.textOne.text = Html.fromHtml(descriptionOne, Html.FROM_HTML_MODE_LEGACY)
                    binding.textTwo.text = Html.fromHtml(
                        descriptionTwo,
                        Html.FROM_HTML_MODE_LEGACY
                    )
                    binding.linkView.setText(Html.fromHtml(support, Html.FROM_HTML_MODE_LEGACY))
                    binding.linkView.setOnClickListener(ClickAction(this, 1))
                    binding.backButton.setOnClickListener(ClickAction(this, 0))

                    binding.expiredView.visibility = View.VISIBLE

                    // disable every section
                    items.forEach { pending -> pending.isEnabled = false }
                    // Items were changed in place, so a full refresh is needed to redraw them
                    // disabled.
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Turns adapter positions into objects, for example headerIndex 1 and itemIndex 2 give
     * headerItems[1].documentItems[2], while a null headerIndex or a section with no headers gives
     * section.documentItems[2]; out-of-range indices throw.
     */
    fun itemDocument(
        sectionIndex: Int,
        headerIndex: Int?,
        itemIndex: Int,
    ): Triple<SectionItem, HeaderItem?, DocumentItem> {
        val section = app.pendingRequests[sectionIndex]
        // sections without headers keep their documents in their own list
        val itemHeader = if (section.headerItems.isEmpty() || headerIndex == null) null else section.headerItems[headerIndex]
        val items = if (itemHeader != null) itemHeader.documentItems else section.documentItems
        val item = items[itemIndex]
        return Triple(section, itemHeader, item)
    }

    fun uploadDocument(
        sectionIndex: Int,
        section: SectionItem,
        header: HeaderItem?,
        item: DocumentItem,
        uri: Uri,
    ) {
        // An item that already has any status other than NONE is sent as "Replace", otherwise as
        // "Add".
        val type = if (item.status != DocumentStatus.NONE) "Replace" else "Add"
        val deliveryData = arrayListOf<Pair<File, String>>()
        // The copy is named after the item and keeps its extension; every extra copy below reuses
        // the same Uri and type.
        val fileUpload = ImageUtils.copyUriToCacheFile(requireContext(), item.name, item.extension , uri)
        deliveryData.add(Pair(fileUpload, type))

        // the driver's licence front is also sent for the policyholder and the owner when they are the same person
        if (item.name == "Carnet_Conductor_Frontal_${conductorInsured?.governmentId}") {
            // Each of the next two checks needs a non-null conductor whose governmentId matches,
            // and both can hold, so up to three files are sent.
            if (conductorInsured != null && conductorInsured?.governmentId == tomadorInsured?.governmentId) {
                val fileUpload =
                    ImageUtils.copyUriToCacheFile(requireContext(), "Carnet_Tomador_Frontal", item.extension, uri)
                deliveryData.add( Pair(fileUpload, type) )
            }
            if (conductorInsured != null && conductorInsured?.governmentId == propietarioInsured?.governmentId) {
                val fileUpload =
                    ImageUtils.copyUriToCacheFile(requireContext(), "Carnet_Propietario_Frontal", item.extension, uri)
                deliveryData.add(Pair(fileUpload, type) )
            }
        }

        // All collected files go in one call for the selected policy's id.
        viewModel.sendRevisionUpdate(
            app.getPolicyHomeSelected().policyId.toString(),
            deliveryData,
            onComplete = { success, _ ->
                if (success) {
                    item.status = DocumentStatus.REVISION
                    // Refreshes the adapter position given by sectionIndex, the whole section that
                    // holds the item.
                    binding.recyclerView.adapter?.notifyItemChanged(sectionIndex)
                    if (::dataSource.isInitialized) dataSource.dismissAllowingStateLoss()
                } else {
                    // The toast is skipped when the fragment is no longer attached to a context.
                    context?.let { Toast.makeText(it, R.string.General_Error_Title, Toast.LENGTH_LONG).show() }
                }
            }
        )
    }

    /**
     * A document's file: a PDF is chosen in the file picker, a picture is taken or picked in
     * TakePhotoActivity, which answers with result code 5 and the "fileUri" for the positions given.
     */
    private fun openDocument(sectionIndex: Int, headerIndex: Int?, itemIndex: Int) {
        val (section, header, item) = itemDocument(sectionIndex, headerIndex, itemIndex)
        // Only the exact lowercase extension "pdf" opens the file picker; any other extension goes
        // to the photo screen.
        if (item.extension == "pdf") {
            dataSource = FilePickerFragment().apply {
                uploadFileListener = UriSelectionLambda(this@DocumentationFragment, sectionIndex, section, header, item)
            }
            showDialog(dataSource)
        } else {
            galleryLauncher.launch(Intent().setClassName(requireContext(), "com.evbeno.documentation.ui.activity.TakePhotoActivity")
                .putExtra("documentId", item.name)
                .putExtra("sectionPosition", sectionIndex)
                .putExtra("headerPosition", headerIndex ?: DEFAULT_INDEX)
                .putExtra("documentPosition", itemIndex))
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
