package com.evbeno.policy

import android.Manifest
import android.app.DownloadManager
import android.app.Dialog
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rajat.pdfviewer.PdfRendererView
import androidx.fragment.app.Fragment
import app.prize.ui.PrizeDialogFragment
import com.evbeno.home.ui.activity.HomeActivity
import com.evbeno.insurancepolicy.ui.InsurancePolicyActivity
import com.evbeno.insurancepolicy.ui.fragment.PolicyFragment
import com.evbeno.insurancepolicy.ui.fragment.DocumentFragment
import com.evbeno.insurancepolicy.ui.fragment.MyReceiptsFragment
import com.evbeno.insurancepolicy.ui.fragment.DocumentViewFragment
import androidx.recyclerview.widget.RecyclerView
import com.evbeno.insurancepolicy.ui.fragment.ProfileFragment
import com.evbeno.insurancepolicy.ui.expandedLayout.ExpandedLayout
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.evbeno.user.Host
import com.evbeno.user.R
import com.evbeno.user.core.App
import com.evbeno.user.ui.HelloLoadingButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PolicyTest {
    private val backend = Host.fresh()

    private fun started(): Intent? = shadowOf(App.getInstance()).nextStartedActivity

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { (list.getChildAt(it) as ViewGroup).findViewById<TextView>(R.id.tvDocumentName).text.toString() }

    /** The dashboard's "Policy details" (or the Profile tab) opens the policy screens, as the app starts them. */
    private fun policy(email: String = "ana@example.com", from: Int = R.id.detailsButton, choose: Int? = null): InsurancePolicyActivity {
        val home = Host.home(email)
        choose?.let {
            home.findViewById<RecyclerView>(R.id.policies_list).getChildAt(it).findViewById<View>(R.id.clickArea).performClick()
            Host.idleNetwork()
        }
        home.findViewById<View>(from).performClick()
        Host.idleNetwork()
        val intent = started()!!
        assertEquals(InsurancePolicyActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(InsurancePolicyActivity::class.java, intent).setup().get()
        Host.idleNetwork()
        return activity
    }

    private fun InsurancePolicyActivity.shown(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.fragments.lastOrNull()

    private fun InsurancePolicyActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun thePolicySummaryShowsThePolicyFromTheBackend() {
        val policy = policy()
        assertTrue(policy.shown() is PolicyFragment)
        assertEquals(" AU-2024-0080001", policy.text(R.id.policyNumber))
        assertEquals("Seat León 1.5 TSI FR", policy.text(R.id.policyBrandModel))
        // active (its documents are resolved): the end date and the product
        assertEquals("14-03-2025", policy.text(R.id.policyStatus))
        assertEquals("Todo riesgo", policy.text(R.id.policyCoverage))
        assertEquals("120.50 €", policy.text(R.id.policyLastReceiptAmount))
        policy.findViewById<View>(R.id.policyCoversButton).performClick()
        Host.idleNetwork()
        val covers = policy.supportFragmentManager.fragments.filterIsInstance<PrizeDialogFragment>().single()
        assertEquals(listOf("Responsabilidad civil obligatoria", "Asistencia en viaje desde el km 0", "Daños propios sin franquicia"), covers.covers)
    }

    private fun InsurancePolicyActivity.open(row: Int): Fragment? {
        findViewById<View>(row).performClick()
        Host.idleNetwork()
        return shown()
    }

    @Test
    fun theProfileShowsHolderOwnerAndDriversTheMainDriverBeingTheHolderWhenNoneIsGiven() {
        val policy = policy(from = R.id.action_item_profile)
        assertTrue(policy.open(R.id.policyProfileRow) is ProfileFragment)
        val cards = listOf(R.id.insuranceHolderLayout, R.id.ownerLayout, R.id.mainDriverLayout).map { policy.findViewById<ExpandedLayout>(it) }
        assertEquals(listOf("Ana", "Luis", "Ana"), cards.map { it.tvName.text.toString() })
        assertEquals("García Pérez", cards[1].tvLastName.text.toString())
        val added = policy.findViewById<ViewGroup>(R.id.addedDriversContainer).getChildAt(0) as ExpandedLayout
        assertEquals("Additional driver 1", added.tvTitle.text.toString())
        assertEquals("Marta", added.tvName.text.toString())
        // collapsed until its button opens it
        assertFalse(cards[1].llLastName.isVisible)
        cards[1].findViewById<View>(R.id.btnExpand).performClick()
        assertTrue(cards[1].llLastName.isVisible)
    }

    @Test
    fun anActivePolicyListsItsDocumentsTheConditionsFirst() {
        val policy = policy()
        assertTrue(policy.open(R.id.policyDocumentsRow) is DocumentFragment)
        assertEquals(listOf("General conditions", "Particular conditions"), rows(policy.findViewById(R.id.generalConditions)))
        assertEquals(listOf("Vehicle registration"), rows(policy.findViewById(R.id.recyclerPolicyDocuments)))
        // a second visit lists them the same
        policy.onBackPressedDispatcher.onBackPressed()
        Host.idleNetwork()
        policy.open(R.id.policyDocumentsRow)
        assertEquals(listOf("General conditions", "Particular conditions"), rows(policy.findViewById(R.id.generalConditions)))
    }

    @Test
    fun aPdfDocumentOpensInThePdfViewerWithItsDownloadAndAnImageThroughGlide() {
        val policy = policy()
        policy.open(R.id.policyDocumentsRow)
        policy.findViewById<RecyclerView>(R.id.generalConditions).getChildAt(0).performClick()
        Host.idleNetwork()
        assertTrue(policy.shown() is DocumentViewFragment)
        assertTrue(policy.findViewById<View>(R.id.pdfLayout).isVisible)
        assertEquals("Condiciones Generales", policy.text(R.id.tvTitle))
        assertTrue(policy.findViewById<View>(R.id.roundedPdfBtn).isVisible)
        assertTrue(Host.waitFor { policy.findViewById<PdfRendererView>(R.id.pdfView).totalPageCount == 1 })

        policy.findViewById<View>(R.id.pdfFragmentBack).performClick()
        Host.idleNetwork()
        policy.findViewById<RecyclerView>(R.id.recyclerPolicyDocuments).getChildAt(0).performClick()
        Host.idleNetwork()
        assertTrue(policy.findViewById<View>(R.id.imageView).isVisible)
        assertTrue(Host.waitFor { policy.findViewById<ImageView>(R.id.document).drawable != null })
        assertFalse(policy.findViewById<View>(R.id.imageProgressBar).isVisible)
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    fun theReceiptsShowPaidAndUnpaidRowsOnlyAPaidOneWithAFileOffersItsDownload() {
        val policy = policy()
        assertTrue(policy.open(R.id.policyReceiptsRow) is MyReceiptsFragment)
        assertEquals("4", policy.text(R.id.receiptsTotal))
        val list = policy.findViewById<RecyclerView>(R.id.receiptsRecycler)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Pending payment", "Paid", "Paid", "Paid"), rows.map { it.text(R.id.status) })
        assertEquals("14-12-2024", rows[0].text(R.id.note))
        assertEquals("120.50 €", rows[0].text(R.id.amount))
        assertEquals(listOf(true, false, false, false), rows.map { it.findViewById<View>(R.id.content_layout).isVisible })
        // paid without a receipt's file: no download
        assertEquals(listOf(false, false, true, true), rows.map { it.findViewById<View>(R.id.details_layout).isVisible })
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    fun aReceiptDownloadsOnceStorageIsAllowedAndItsCompletionIsToldOnce() {
        val policy = policy()
        policy.open(R.id.policyReceiptsRow)
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        policy.findViewById<RecyclerView>(R.id.receiptsRecycler).getChildAt(2).findViewById<View>(R.id.details_layout).performClick()
        Host.idleNetwork()
        val manager = shadowOf(policy.getSystemService(DownloadManager::class.java))
        assertEquals(1, manager.requestCount)
        val id = (0L..2L).first { manager.getRequest(it) != null }
        val request = shadowOf(manager.getRequest(id))
        assertEquals(backend.url + "files.example/recibo.pdf", request.uri.toString())
        assertTrue(request.destination.path!!.endsWith("/Download/recibo.pdf"))
        // the host's download manager is done: the app says so
        val done = Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id)
        policy.sendBroadcast(done)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Download finished", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        policy.sendBroadcast(done)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPolicyWithItsDocumentsPendingShowsSoAndItsDocumentsAreTheDocumentationScreen() {
        val policy = policy("two@example.com", choose = 1)
        assertEquals("Documentation pending", policy.text(R.id.policyStatus))
        // not a basic third-party product: the provisional cover, without its covers
        assertEquals(policy.getString(R.string.policy_coverage_provisional), policy.text(R.id.policyCoverage))
        assertFalse(policy.findViewById<View>(R.id.policyCoversButton).isVisible)
        policy.findViewById<View>(R.id.policyDocumentsRow).performClick()
        assertEquals("com.evbeno.documentation.ui.activity.DocumentationActivity", shadowOf(policy).nextStartedActivity.component!!.className)
    }

    /** "Sign your policy": the dialog, with a stroke drawn and "individual" ticked. */
    private fun signatureDialog(home: HomeActivity): Dialog {
        home.findViewById<View>(R.id.signButton).findViewById<View>(R.id.clickArea).performClick()
        Host.idleNetwork()
        val dialog = ShadowDialog.getLatestDialog()
        val pad = dialog.findViewById<View>(R.id.signatureImage)
        val time = SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 60f, 30f, 0))
        dialog.findViewById<View>(R.id.signatureConsent).performClick()
        return dialog
    }

    @Test
    fun signingSendsTheDrawnSignatureAfterTheTermsInTheAppsLanguageAndTheDashboardShowsThePolicySigned() {
        App.getInstance().getSharedPreferences("EVBENO_PREF", 0).edit().putString("Language", "es").commit()
        val home = Host.home("sara@example.com")
        val dialog = signatureDialog(home)
        dialog.findViewById<View>(R.id.signatureTermsLink).performClick()
        Host.idleNetwork()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.termsText).text.startsWith("Términos y condiciones"))
        ShadowDialog.getLatestDialog().cancel()
        dialog.findViewById<HelloLoadingButton>(R.id.signatureSubmit).button.performClick()
        Host.idleNetwork()
        val policy = backend.state.getAsJsonArray("users").map { it.asJsonObject }.first { it["email"].asString == "sara@example.com" }
            .getAsJsonArray("policies")[0].asJsonObject
        assertTrue(policy["isSigned"].asBoolean)
        assertTrue(policy["signature"].asString.startsWith("data:image/png;base64,iVBOR"))
        assertFalse(dialog.isShowing)
        assertEquals(home.getString(R.string.policy_confirmed), home.findViewById<TextView>(R.id.statusText).text.toString())
    }

    @Test
    fun aRefusedSignatureIsToldAndTheDialogStays() {
        val home = Host.home("ana@example.com")
        val dialog = signatureDialog(home)
        dialog.findViewById<HelloLoadingButton>(R.id.signatureSubmit).button.performClick()
        Host.idleNetwork()
        assertEquals(home.getString(R.string.sign_failed), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<HelloLoadingButton>(R.id.signatureSubmit).button.isClickable)
    }

    @Test
    fun withoutAChosenPolicyThePolicyScreenCloses() {
        val policy = Robolectric.buildActivity(InsurancePolicyActivity::class.java).setup().get()
        Host.idleNetwork()
        assertTrue(policy.isFinishing)
    }
}
