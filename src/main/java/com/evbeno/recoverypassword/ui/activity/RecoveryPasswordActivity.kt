/*
 * Hosts the password-recovery navigation graph and asks for confirmation before the user can leave
 * it. Both the toolbar's close icon and the back button open the same two-button dialog, and only
 * that dialog's accept button finishes the activity. onCreate sets the binding that setupToolbar
 * dereferences with !!, so setupToolbar must run after onCreate.
 */
package com.evbeno.recoverypassword.ui.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.navigation.fragment.NavHostFragment
import base.ViewActivity
import com.evbeno.recoverypassword.R
import app.consent.InfoDialog
import app.consent.InfoTwoButtonDialogFragment
import app.consent.OneButton
import app.consent.TwoButton
import recovery.callback.RecoveryActivityBinding

internal class RecoveryPasswordActivity : ViewActivity() {

    private var binding: RecoveryActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflated = RecoveryActivityBinding.inflate(layoutInflater)
        binding = inflated
        setContentView(inflated.root)

        // Throws if the layout has no NavHostFragment under recoveryPasswordNavHost.
        navHostFragment = supportFragmentManager.findFragmentById(R.id.recoveryPasswordNavHost) as NavHostFragment
    }

    override fun setupToolbar() {
        with(binding!!) {
            setSupportActionBar(appBarLayout.toolbar)
            title = getString(R.string.h_auth_recuParPass)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                // Swaps the default up arrow for a close icon, since pressing it offers to abandon
                // the flow rather than step back.
                setHomeAsUpIndicator(R.drawable.ic_close_toolbar)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // Returning true marks the item as handled, so the default up navigation never runs and
        // the dialog is the only outcome.
        android.R.id.home -> showExitDialog().let { true }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Back never pops screens or finishes the activity directly, and the user leaves only by
     * accepting the dialog.
     */
    override fun onBackPressed() = showExitDialog()

    private fun showExitDialog() {
        val info = InfoDialog(
            img = R.drawable.ic_error,
            title = getString(R.string.h_auth_abandonarRecuPass),
            body = getString(R.string.h_auth_abandonarRecuPassDescription)
        )
        val btnAccept = OneButton(
            name = getLocalizedString(R.string.h_auth_abandonar),
            onClick = { finish() }
        )
        // The empty handler means choosing this button leaves the user on the current recovery
        // screen.
        val btnCancel = OneButton(
            name = getLocalizedString(R.string.h_details_voltar),
            onClick = {}
        )
        // The accept button goes first and cancel second.
        val buttons = TwoButton(btnAccept, btnCancel)
        InfoTwoButtonDialogFragment().apply {
            this.info = info
            this.button = buttons
        }.also { showDialog(it) }
    }

    /**
     * Every result key is ignored.
     */
    override fun onResult(key: String) {}
}
