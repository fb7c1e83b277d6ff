/*
 * Lets a user set a new password from a recovery link, taking the token from the encoded query of
 * the intent's data URI. A link with data but no query shows a toast and finishes the activity.
 * The presenter is created lazily on the first getPresenter call, is injected with this activity
 * in onCreate, and is detached in onDestroy. Both password fields share one text watcher. Leaving
 * by Back or Up needs confirmation in a dialog.
 */
package com.evbeno.user.module.common.change_recovery_password.activity.view

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import base.BaseActivity2
import com.evbeno.user.R
import com.evbeno.user.data.network.ApiHelperImpl
import databinding.ChangeRecoveryPasswordBinding
import dialogs.ConfirmDialog
import password.ChangeRecoveryView
import password.PasswordTextWatcher
import preferences.PreferenceHelper
import presenter.ActivityComponent
import recovery.ChangeRecoveryContract
import recovery.ChangeRecoveryPresenter
import repository.ChangeRecoveryRepository
import views.BackClickListener

class ChangeRecoveryPasswordActivity : BaseActivity2(), ChangeRecoveryView {

    /**
     * Non-null from onCreate until onDestroy clears it; every !! access depends on that window.
     */
    private var binding: ChangeRecoveryPasswordBinding? = null

    /**
     * Kept still percent-encoded; null when the activity starts without data.
     */
    private var token: String? = null

    private val tag = "ChangeRecoveryPasswordActivity"

    /**
     * Built on first access, which is the getPresenter call in onCreate, so PreferenceHelper gets
     * this activity only after it exists.
     */
    private val presenterInstance: ChangeRecoveryContract by lazy {
        ChangeRecoveryPresenter(
            ChangeRecoveryRepository(
                PreferenceHelper(this, "EVBENO_PREF"),
                ApiHelperImpl()
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ChangeRecoveryPasswordBinding.inflate(layoutInflater)

        setContentView(binding!!.root)

        (getPresenter() as ActivityComponent).injectActivity(this)

        // Data with a null or empty query carries no token. finish() only schedules closing, so
        // the rest of onCreate still runs.
        if (intent.data != null && (this.intent.data?.encodedQuery == null || this.intent.data?.encodedQuery?.isEmpty() == true)) {
            Toast.makeText(
                this,
                getString(R.string.request_new_recovery_password),
                Toast.LENGTH_SHORT
            )
                .show()

            finish()
        } else {
            token = this.intent.data?.encodedQuery
            // Logs only whether a token exists, never its value.
            Log.e(tag, "token received: ${token != null}")
        }

        binding!!.apply {
            ctietNewPassword.setInitialHint(getString(R.string.new_password))
            ctietRepeatPassword.setInitialHint(getString(R.string.repeat_password))
        }

        setSupportActionBar(binding!!.changeRecoveryappBarLayout.toolbar)

        binding!!.changeRecoveryappBarLayout.toolbar.setTitleTextColor(resources.getColor(R.color.primaryDarkColor))
        binding!!.changeRecoveryappBarLayout.appBarLayout.setBackgroundColor(resources.getColor(R.color.white))

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_navigate_back_blue)
            it.title = getString(R.string.change_pass)
        }

        // One watcher instance serves both fields, so edits in either field reach the same logic.
        val passwordTextWatcher = PasswordTextWatcher(this)

        binding!!.ctietNewPassword.et.addTextChangedListener(passwordTextWatcher)
        binding!!.ctietRepeatPassword.et.addTextChangedListener(passwordTextWatcher)

        binding!!.btnRecoverPassword.setOnClickListener(BackClickListener(this))
    }

    fun getPresenter(): ChangeRecoveryContract {
        return presenterInstance
    }

    /**
     * True only when both values are non-empty and equal, one of the two fields has focus, and
     * neither field shows an error. For example, matching values with focus elsewhere still give
     * false.
     */
    fun validatePasswords(password1: String, password2: String): Boolean {
        return if (password1.isNotEmpty() && password2.isNotEmpty() && password1 == password2 && (binding!!.ctietRepeatPassword.hasFocus() || binding!!.ctietNewPassword.hasFocus()) && !binding!!.ctietNewPassword.til.isErrorEnabled && !binding!!.ctietRepeatPassword.til.isErrorEnabled) {
            true
        } else false
    }

    /**
     * Only onAccept is implemented, and it finishes the activity.
     */
    fun showCloseDialog() {
        val dialog: ConfirmDialog = ConfirmDialog.create(
            R.drawable.ic_alert,
            getString(R.string.dialog_change_password_close),
            "",
            true,
            getString(R.string.cancel),
            getString(R.string.accept),
            object : ConfirmDialog.Callback {
                override fun onAccept(dialog: DialogFragment) {
                    finish()
                }
            },
            true
        )
        dialog.show(supportFragmentManager, "dialog")
    }

    /**
     * Back does not close directly; the user must confirm in the dialog.
     */
    override fun onBackPressed() {
        showCloseDialog()
    }

    /**
     * The presenter is detached before super.onDestroy, and the binding is released last, so no
     * binding access is valid afterwards.
     */
    override fun onDestroy() {
        (getPresenter() as ActivityComponent).disableActivity()

        super.onDestroy()

        this.binding = null
    }

    /**
     * Empty overrides: presenter error and loading reports have no visible effect.
     */
    override fun showError(errorMsg: String) {

    }

    override fun hideLoading() {

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                showCloseDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val defaultValue = 0
    }
}
