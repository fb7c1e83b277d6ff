package com.evbeno.documentation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.popup.ClaimDialogFragment
import com.evbeno.documentation.ui.activity.DocumentationActivity
import com.evbeno.home.ui.activity.HomeActivity
import com.evbeno.home.ui.fragment.HomeFragment
import com.evbeno.login.ui.activity.LoginActivity
import com.evbeno.splash.ui.activity.SplashActivity
import com.evbeno.user.Host
import com.evbeno.user.core.App
import com.evbeno.user.ui.HelloLoadingButton
import com.evbeno.user.ui.input.HelloInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DocumentationTest {
    private val backend = Host.fresh()

    private fun started(): Intent? = shadowOf(App.getInstance()).nextStartedActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Signs in through the login and the splash and opens the dashboard. */
    private fun home(email: String): HomeActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        Host.idleNetwork()
        login.findViewById<View>(com.evbeno.user.R.id.initLoginText).performClick()
        idle()
        login.findViewById<HelloInput>(com.evbeno.user.R.id.loginEmail).helloEt.setText(email)
        login.findViewById<HelloInput>(com.evbeno.user.R.id.loginPassword).helloEt.setText("Secret123")
        login.findViewById<HelloLoadingButton>(com.evbeno.user.R.id.loginButton).button.performClick()
        Host.idleNetwork()
        Robolectric.buildActivity(SplashActivity::class.java, started()!!).setup()
        Host.idleNetwork()
        val home = Robolectric.buildActivity(HomeActivity::class.java, started()!!).setup().get()
        Host.idleNetwork()
        return home
    }

    /** The dashboard's documentation notice (the claim popup's first button) opens the documentation. */
    private fun documentation(email: String = "docs@example.com"): DocumentationActivity {
        val home = home(email)
        val container = home.supportFragmentManager.findFragmentById(com.evbeno.home.R.id.fragmentHost)!!.childFragmentManager.primaryNavigationFragment!!
        val dashboard = container.childFragmentManager.findFragmentById(com.evbeno.home.R.id.nav_host_container)!!
            .childFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        dashboard.showDialog(dashboard.adapterLazy.value as ClaimDialogFragment)
        idle()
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
        assertEquals(5, sections.adapter!!.itemCount)
        assertEquals(listOf("Insured's documents", "Technical sheet", "Circulation permit"), titles(sections))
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
}
