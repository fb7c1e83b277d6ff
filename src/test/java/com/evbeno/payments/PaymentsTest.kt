package com.evbeno.payments

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evbeno.paymentmethods.R
import com.evbeno.paymentmethods.ui.activity.PaymentMethodsActivity
import com.evbeno.user.Host
import com.evbeno.user.core.App
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paymentmethods.dialog.CardPaymentDialog
import ui.payment.CardPaymentDialogBinding

@RunWith(RobolectricTestRunner::class)
class PaymentsTest {
    private val backend = Host.fresh()

    /** With a stored session of the user, starts the payment cards as `am start -n` does. */
    private fun payments(email: String = "ana@example.com"): PaymentMethodsActivity {
        Host.storedSession(email)
        val intent = Intent().setClassName(App.getInstance().packageName, PaymentMethodsActivity::class.java.name)
        val activity = Robolectric.buildActivity(PaymentMethodsActivity::class.java, intent).setup().get()
        settle()
        return activity
    }

    private fun settle() {
        Host.idleNetwork()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun PaymentMethodsActivity.rows(): List<View> =
        findViewById<RecyclerView>(R.id.methodsList).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    /** Opens the add-card sheet with the secondary button; its inputs. */
    private fun PaymentMethodsActivity.sheet(): CardPaymentDialogBinding {
        findViewById<View>(R.id.secondaryButton).performClick()
        settle()
        return navHostFragment.childFragmentManager.fragments.filterIsInstance<CardPaymentDialog>().single().binding!!
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The backend's cards of ana: masked number to whether it is the active one. */
    private fun storedCards(): Map<String, Boolean> = backend.state.getAsJsonArray("users").map { it.asJsonObject }
        .first { it["email"].asString == "ana@example.com" }.getAsJsonObject("customer").getAsJsonArray("creditCards")
        .associate { it.asJsonObject["pan"].asString to (it.asJsonObject["PaymentMethodType"] as JsonObject)["isActive"].asBoolean }

    @Test
    fun listShowsTheCardsAndTheEditModeTheDeleteIcons() {
        val screen = payments()
        val rows = screen.rows()
        assertEquals(listOf("**** 4242", "**** 5100"), rows.map { it.text(R.id.tvCardPan) })
        assertEquals("29/07", rows[0].text(R.id.tvExpDate))
        assertTrue(rows[0].findViewById<CheckBox>(R.id.cbIsActive).isChecked)
        assertFalse(rows[1].findViewById<CheckBox>(R.id.cbIsActive).isChecked)
        assertEquals(listOf(false, true), rows.map { it.findViewById<View>(R.id.llExpiredCard).visibility == View.VISIBLE })

        screen.findViewById<View>(R.id.config_btn).performClick()
        settle()
        assertTrue(screen.rows().all { it.findViewById<View>(R.id.ivDelete).isShown && !it.findViewById<View>(R.id.cbIsActive).isShown })
        screen.findViewById<View>(R.id.close_config_btn).performClick()
        settle()
        assertTrue(screen.rows().none { it.findViewById<View>(R.id.ivDelete).isShown })
    }

    @Test
    fun activatingAndDeletingACardChangeTheBackendAndTheRows() {
        val screen = payments()
        screen.rows()[1].findViewById<CheckBox>(R.id.cbIsActive).performClick()
        settle()
        assertEquals(mapOf("************4242" to false, "************5100" to true), storedCards())
        assertEquals(listOf(false, true), screen.rows().map { it.findViewById<CheckBox>(R.id.cbIsActive).isChecked })

        screen.findViewById<View>(R.id.config_btn).performClick()
        settle()
        screen.rows()[0].findViewById<View>(R.id.ivDelete).performClick()
        settle()
        assertEquals(setOf("************5100"), storedCards().keys)
        assertEquals(listOf("**** 5100"), screen.rows().map { it.text(R.id.tvCardPan) })
    }

    @Test
    fun theSheetAddsACardThatTheBackendKeeps() {
        val screen = payments()
        val form = screen.sheet()
        val sheet = screen.navHostFragment.childFragmentManager.fragments.filterIsInstance<CardPaymentDialog>().single()
        assertFalse(form.payButton.isEnabled)
        form.holderInput.helloEt.setText("Ana García")
        form.numberInput.helloEt.setText("4000123412341234")
        form.dateInput.helloEt.setText("1230")
        form.cvvInput.helloEt.setText("123")
        assertEquals("4000 1234 1234 1234", form.numberInput.inputText)
        assertEquals("12/30", form.dateInput.inputText)
        assertTrue(form.payButton.isEnabled)
        form.payButton.performClick()
        settle()
        assertFalse(sheet.isAdded)
        assertEquals(mapOf("************4242" to true, "************5100" to false, "************1234" to false), storedCards())
        assertEquals("**** 1234", screen.rows().last().text(R.id.tvCardPan))
    }

    @Test
    fun theSheetsInputsRefuseWhatTheirRulesRefuse() {
        val form = payments().sheet()
        form.holderInput.helloEt.setText("Ana García")
        form.cvvInput.helloEt.setText("123")
        form.dateInput.helloEt.setText("07/30")
        form.numberInput.helloEt.setText("4000 1234 1234")
        assertFalse(form.numberInput.isValid())
        assertFalse(form.payButton.isEnabled)
        form.numberInput.helloEt.setText("4000123412341234")
        assertTrue(form.payButton.isEnabled)

        for (refused in listOf("13/30", "00/30")) {
            form.dateInput.helloEt.setText(refused)
            assertFalse(refused, form.dateInput.isValid())
            assertFalse(form.payButton.isEnabled)
        }
        form.dateInput.helloEt.setText("07/30")
        form.cvvInput.helloEt.setText("1234")
        assertFalse(form.cvvInput.isValid())
        form.cvvInput.helloEt.setText("123")
        form.holderInput.helloEt.setText("")
        assertFalse(form.payButton.isEnabled)
    }

    @Test
    fun aCustomerWithoutCardsSeesTheEmptyView() {
        val screen = payments("new@example.com")
        assertTrue(screen.findViewById<View>(R.id.container).isShown)
        assertFalse(screen.findViewById<View>(R.id.methodsList).isShown)
        assertFalse(screen.findViewById<View>(R.id.primaryButton).isShown)
        assertTrue(screen.findViewById<View>(R.id.secondaryButton).isShown)
    }
}
