package com.evbeno.documentation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.document.model.DocumentStatus
import app.policy.status.StatusMapper
import com.evbeno.documentation.ui.activity.DocumentationActivity
import com.evbeno.documentation.ui.activity.TakePhotoActivity
import com.evbeno.documentation.ui.fragment.PhotoPreviewFragment
import com.evbeno.user.Host
import com.evbeno.user.core.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class DocumentationTest {
    private val backend = Host.fresh()

    private fun started(): Intent? = shadowOf(App.getInstance()).nextStartedActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The dashboard's documentation notice (the Claims tab's popup, its first button) opens the documentation. */
    private fun documentation(email: String = "docs@example.com"): DocumentationActivity {
        val home = Host.home(email)
        home.findViewById<View>(com.evbeno.home.R.id.action_item_claims).performClick()
        Host.idleNetwork()
        ShadowDialog.getLatestDialog().findViewById<View>(com.evbeno.home.R.id.claim_button_primary).performClick()
        idle()
        val intent = started()!!
        assertEquals(DocumentationActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(DocumentationActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    private fun titles(list: RecyclerView): List<String> =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }

    /** Expands a section and returns its row. */
    private fun expand(activity: DocumentationActivity, position: Int): View {
        val sections = activity.findViewById<RecyclerView>(R.id.recyclerView)
        sections.getChildAt(position).findViewById<View>(R.id.btnExpand).performClick()
        idle()
        return sections.getChildAt(position)
    }

    /** A document's row in an expanded section. */
    private fun document(section: View, position: Int): View =
        section.findViewById<RecyclerView>(R.id.rvUploadDocuments).getChildAt(position)

    /** Answers the file picker's request with a PDF of the given bytes. */
    private fun pickPdf(activity: DocumentationActivity, bytes: ByteArray) {
        val file = java.io.File(activity.filesDir, "picked.pdf").apply { writeBytes(bytes) }
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(file)))
        Host.waitFor { backend.uploads.isNotEmpty() || org.robolectric.shadows.ShadowLog.getLogsForTag("uploadDocument").isNotEmpty() }
        Host.idleNetwork()
    }

    @Test
    fun theDashboardsNoticeOpensThePolicysSectionsWithTheirStatuses() {
        val activity = documentation()
        val sections = activity.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("Insured's documents", "Technical sheet", "Circulation permit", "Vehicle pictures", "Previous policy"), titles(sections))
        assertEquals(activity.getString(R.string.page_general_info_custom_alert_description, "12"), activity.findViewById<TextView>(R.id.headerText).text.toString())
        // the circulation permit is in review
        assertTrue(document(expand(activity, 2), 0).findViewById<View>(R.id.status_uploaded).isShown)
        // the technical sheet was refused: its row shows it, with the upload again
        val sheet = document(expand(activity, 1), 0)
        assertTrue(sheet.findViewById<View>(R.id.status_not_valid).isShown)
        assertTrue(sheet.findViewById<View>(R.id.reuploadIcon).isShown)
    }

    @Test
    fun aPdfPickedForARefusedDocumentIsUploadedAndGoesToReview() {
        val activity = documentation()
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        document(expand(activity, 1), 0).findViewById<View>(R.id.reuploadIcon).performClick()
        idle()
        pickPdf(activity, "%PDF-1.4 sheet".toByteArray())
        val sent = backend.uploads["70005"]!!["ITV_Ficha_Tecnica.pdf"]!!
        assertEquals("%PDF-1.4 sheet", String(sent))
        val policy = backend.user("docs@example.com")!!.getAsJsonArray("policies")[0].asJsonObject
        val sheet = policy.getAsJsonObject("documentation").getAsJsonArray("docs").map { it.asJsonObject }.first { it["name"].asString == "ITV_Ficha_Tecnica" }
        assertEquals("1", sheet["status"].asString)
        // the row shows it in review, and the picker is closed
        assertTrue(document(activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1), 0).findViewById<View>(R.id.status_uploaded).isShown)
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
    }

    /** Puts a picture of one colour in front of the camera stand-in's lens. */
    private fun lensSees(rgb: Int) {
        val file = java.io.File.createTempFile("lens", ".png").apply { deleteOnExit() }
        val image = java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 64) for (y in 0 until 48) image.setRGB(x, y, rgb)
        javax.imageio.ImageIO.write(image, "png", file)
        System.setProperty(androidx.camera.core.impl.Lens.SETTING, file.path)
    }

    /** The document's button opens the camera for it; returns the camera screen. */
    private fun camera(activity: DocumentationActivity, section: Int, row: Int): Pair<TakePhotoActivity, Intent> {
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.CAMERA)
        document(expand(activity, section), row).findViewById<View>(R.id.uploadIcon).performClick()
        idle()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(TakePhotoActivity::class.java.name, request.component!!.className)
        return Robolectric.buildActivity(TakePhotoActivity::class.java, request).setup().get() to request
    }

    /** The camera's capture, then what the preview shows. */
    private fun capture(camera: TakePhotoActivity): PhotoPreviewFragment {
        Host.waitFor(1000) { false } // the camera opens a moment after the screen asks for it
        camera.findViewById<View>(R.id.takePhotoButton).performClick()
        Host.waitFor { camera.navHostFragment.childFragmentManager.fragments.lastOrNull() is PhotoPreviewFragment }
        return camera.navHostFragment.childFragmentManager.fragments.last() as PhotoPreviewFragment
    }

    @Test
    fun aPhotoOfTheVehicleIsPreviewedConfirmedAndUploadedForItsDocument() {
        val activity = documentation()
        lensSees(0x3366CC)
        val (camera, request) = camera(activity, 3, 0)
        assertEquals("Vehiculo_Frontal", request.getStringExtra("documentId"))
        val preview = capture(camera)
        assertEquals(activity.getString(R.string.check_documentation_preview_title), preview.requireView().findViewById<TextView>(R.id.tvLabelDescription).text.toString())
        preview.requireView().findViewById<View>(R.id.buttonConfirm).performClick()
        Host.waitFor { camera.isFinishing }
        assertEquals(5, shadowOf(camera).resultCode)
        assertEquals(preview.arguments!!.getString("imageName"), shadowOf(camera).resultIntent.getStringExtra("fileUri"))
        shadowOf(activity).receiveResult(request, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        Host.waitFor { backend.uploads.isNotEmpty() }
        Host.idleNetwork()
        assertTrue(backend.uploads["70005"]!!.containsKey("Vehiculo_Frontal.jpg"))
        val front = document(activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(3), 0)
        assertTrue(front.findViewById<View>(R.id.status_uploaded).isShown)
    }

    @Test
    fun aPictureFromTheGalleryIsPreviewedAndUploadedForItsDocument() {
        val activity = documentation()
        val (camera, request) = camera(activity, 3, 1)
        camera.findViewById<View>(R.id.openGalleryButton).performClick()
        idle()
        val pick = shadowOf(camera).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        val picture = java.io.File(camera.filesDir, "rear.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(camera).receiveResult(pick, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(picture)))
        Host.waitFor { camera.navHostFragment.childFragmentManager.fragments.lastOrNull() is PhotoPreviewFragment }
        (camera.navHostFragment.childFragmentManager.fragments.last() as PhotoPreviewFragment).requireView().findViewById<View>(R.id.buttonConfirm).performClick()
        Host.waitFor { camera.isFinishing }
        shadowOf(activity).receiveResult(request, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        Host.waitFor { backend.uploads.isNotEmpty() }
        assertEquals(listOf<Byte>(1, 2, 3), backend.uploads["70005"]!!["Vehiculo_Trasero.jpg"]!!.toList())
    }

    @Test
    fun aRetakeDiscardsTheFirstPicture() {
        val activity = documentation()
        lensSees(0x3366CC)
        val (camera, _) = camera(activity, 3, 0)
        val first = capture(camera)
        first.requireView().findViewById<View>(R.id.buttonLoad).performClick()
        idle()
        lensSees(0xCC6633)
        val second = capture(camera)
        assertTrue(second !== first)
        second.requireView().findViewById<View>(R.id.buttonConfirm).performClick()
        Host.waitFor { camera.isFinishing }
        val sent = shadowOf(camera).resultIntent.getStringExtra("fileUri")
        assertEquals(second.arguments!!.getString("imageName"), sent)
        assertTrue(sent != first.arguments!!.getString("imageName"))
    }

    @Test
    fun anUploadTheBackendRefusesLogsItsErrorAndKeepsTheDocumentsStatus() {
        val activity = documentation()
        // the policy is no longer the customer's
        backend.user("docs@example.com")!!.getAsJsonArray("policies")[0].asJsonObject.addProperty("policyId", 79999)
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        document(expand(activity, 1), 0).findViewById<View>(R.id.reuploadIcon).performClick()
        idle()
        pickPdf(activity, "%PDF-1.4 sheet".toByteArray())
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("uploadDocument").single().msg.contains("No policy 70005"))
        assertTrue(backend.uploads.isEmpty())
        assertTrue(document(activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1), 0).findViewById<View>(R.id.status_not_valid).isShown)
    }

    @Test
    fun statusesMapAsStatusMapperSays() {
        val (none, notValid, revision, valid) = DocumentStatus.values()
        assertEquals(notValid, StatusMapper.aggregateStatus(listOf(valid, notValid, revision)))
        assertEquals(revision, StatusMapper.aggregateStatus(listOf(revision, revision)))
        assertEquals(valid, StatusMapper.aggregateStatus(listOf(valid, valid)))
        assertEquals(none, StatusMapper.aggregateStatus(listOf(valid, revision)))
        assertEquals(R.drawable.ic_status_revision, StatusMapper.toStatusCode(revision, true))
        // a locked section shows no status
        assertEquals(R.drawable.vector_shape_status, StatusMapper.toStatusCode(valid, false))
    }

    @Test
    fun whenTheTimeIsOverTheSectionsLockAndTheReturnsPolicyAndSupportCallShow() {
        val activity = documentation("late@example.com")
        assertTrue(activity.findViewById<View>(R.id.expiredView).isShown)
        val sections = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val locked = activity.getColor(R.color.header_disabled_title)
        assertEquals(listOf(locked, locked, locked), (0 until sections.childCount).map { sections.getChildAt(it).findViewById<TextView>(R.id.title).currentTextColor })
        activity.findViewById<View>(R.id.backButton).performClick()
        assertEquals("https://insurance.example/es-es/politica-devolucion/", shadowOf(activity).nextStartedActivity.dataString)
        activity.findViewById<View>(R.id.linkView).performClick()
        assertEquals(android.Manifest.permission.CALL_PHONE, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
    }
}
