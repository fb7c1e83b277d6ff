/*
 * Drives a sign-up form of steps 0 to 3: onCreate binds views, wires listeners and attaches a
 * lazily built presenter, and every text field shares one FormTextWatcher. Validation methods
 * enable or grey out the next button per step, with step 3 checking email, both passwords and the
 * terms box. Both the back key and the toolbar up arrow lead to a confirmation dialog. Layout
 * transitions start a property animation whose end callback launches a tween fade in one of the
 * two listener classes.
 */
package com.evbeno.user.module.user.signup.activity.signup.view

import android.os.Bundle
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import validation.containsDigits
import validation.isValidDni

import com.evbeno.user.R
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.ui.CustomTextInputEditText
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout

import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import basedialog.BaseDialogFragment

import dialog.AlertDialogFragment

import preferences.PreferenceHelper

import repository.SignUpRepository

import presenter.SignUpPresenter
import presenter.SignUpPresenterContract

import signup.ActionClickListener
import signup.FormTextWatcher
import signup.SignUpView
import signup.StepClickListener

import base.BaseActivity2

class SignUpActivity : BaseActivity2(), SignUpView {
    ///////////
    // MODEL //
    ///////////

    private val tag = "SignUpActivity"
    /**
     * Starts at DEFAULT_STEP; validateStep takes its step as a parameter that shadows this field.
     */
    private var stepIndex: Int = DEFAULT_STEP
    private var isInitialized: Boolean = true
    var birthDate: Date? = null
    var expeditionDate: Date? = null

    override fun showError(errorMsg: String) {
    }

    override fun onSuccess() {

    }

    /**
     * Built on first access, which is the attachView call in onCreate, and paired with detachView
     * in onDestroy.
     */
    private val presenter: SignUpPresenterContract by lazy {
        SignUpPresenter(
            SignUpRepository(
                PreferenceHelper(
                    this,
                    "EVBENO_PREF"
                ),
                ApiHelperImpl()
            )
        )
    }

    /**
     * Each lookup runs once on first access and its result is cached, so none of these views may
     * be read before setContentView in onCreate.
     */
    private val tvInfo: TextView by lazy { findViewById(R.id.tvInfo) }
    val frameLayout: FrameLayout by lazy { findViewById(R.id.frameLayout) }
    val layout0: LinearLayout by lazy { findViewById(R.id.layout0) }
    val layout1: LinearLayout by lazy { findViewById(R.id.layout1) }
    val layout2: LinearLayout by lazy { findViewById(R.id.layout2) }
    val layout3: LinearLayout by lazy { findViewById(R.id.layout3) }
    val btNext: Button by lazy { findViewById(R.id.btnNext) }
    val btBack: Button by lazy { findViewById(R.id.btnBack) }

    private val customAppBarLayout: InsuranceCustomAppBarLayout by lazy {
        findViewById(
            R.id.appBarLayoutS
        )
    }
    val etName: CustomTextInputEditText by lazy { findViewById(R.id.etName) }
    val etLastName: CustomTextInputEditText by lazy { findViewById(R.id.etLastName) }
    val etSecondLastName: CustomTextInputEditText by lazy {
        findViewById(R.id.etSecondLastName)
    }
    val etDni: CustomTextInputEditText by lazy { findViewById(R.id.etDni) }
    val etBirthDate: CustomTextInputEditText by lazy {
        findViewById(R.id.etBirthDate)
    }
    val etExpeditionDate: CustomTextInputEditText by lazy {
        findViewById(R.id.etExpeditionDate)
    }
    val etEmail: CustomTextInputEditText by lazy { findViewById(R.id.etEmail) }
    val etPassword: CustomTextInputEditText by lazy { findViewById(R.id.etPassword) }
    val etPasswordRepeat: CustomTextInputEditText by lazy { findViewById(R.id.etPasswordRepeat) }
    val checkTerms: CheckBox by lazy { findViewById(R.id.chk_terms) }
    val tvTerms: TextView by lazy { findViewById(R.id.tvTerms) }
    val tvPswdNotMatch: TextView by lazy { findViewById(R.id.passwordNotMatch) }
    private val parentLayout: ConstraintLayout by lazy {
        findViewById(R.id.parentLayout)
    }

    /**
     * Does not call super, so the back key only shows the confirmation dialog and the screen
     * closes through its positive button.
     */
    override fun onBackPressed() {
        showBackDialog()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any lazy view access below.
        setContentView(R.layout.signup_activity)

        presenter.attachView(this)

        setSupportActionBar(customAppBarLayout.toolbar)
        customAppBarLayout.toolbar.setTitleTextColor(resources.getColor(R.color.primaryDarkColor))
        customAppBarLayout.appBarLayout.setBackgroundColor(resources.getColor(R.color.white))
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_navigate_back_blue)
            title = getString(R.string.register_title)
        }

        // CUSTOM STYLING

        tvTerms.text = String.format(resources.getString(R.string.accept_terms_conditions_signup2))

        // OBSERVE INTERACTIONS

        tvTerms.setOnClickListener(StepClickListener(this, 0))
        // As with tvTerms, the second argument is 0 for the terms views and 1 for the footer
        // buttons at the end of onCreate.
        checkTerms.setOnClickListener(ActionClickListener(this, 0))

        // INITIAL HINT TEXTS AND SETTINGS

        etEmail.setInitialHint(getString(R.string.email))
        etPassword.setInitialHint(getString(R.string.password))
        etPasswordRepeat.setInitialHint(getString(R.string.repeat_password))
        etExpeditionDate.setInitialHint(getString(R.string.license_date))
        etDni.setInitialHint(getString(R.string.dni_mayus))
        etBirthDate.setInitialHint(getString(R.string.birth_date))
        // Only name and first surname carry an asterisk; they are the two fields step 0 requires
        // to be non-empty.
        etName.setInitialHint(getString(R.string.name_without_colon) + "*")
        etLastName.setInitialHint(getString(R.string.first_surname) + "*")
        etSecondLastName.setInitialHint(getString(R.string.last_surname))

        // Next stays disabled until a validation pass enables it.
        setNextEnabled(false)
        etBirthDate.apply {
            // Both date fields use the same format and differ only in the boolean flag.
            setupDatePicker(this@SignUpActivity, "dd/MM/yyyy", true)
        }
        etExpeditionDate.apply {
            setupDatePicker(this@SignUpActivity, "dd/MM/yyyy", false)
        }

        // FORMATTERS OR INPUT FILTERS

        val contentTextWatcher = FormTextWatcher(this@SignUpActivity)
        // One watcher instance is shared by all nine text fields.
        etName.et.addTextChangedListener(contentTextWatcher)

        etLastName.et.addTextChangedListener(contentTextWatcher)
        etSecondLastName.et.addTextChangedListener(contentTextWatcher)

        etDni.apply {
            et.apply {
                addTextChangedListener(contentTextWatcher)
            }
        }
        etBirthDate.et.addTextChangedListener(contentTextWatcher)
        etExpeditionDate.et.addTextChangedListener(contentTextWatcher)

        etEmail.et.addTextChangedListener(contentTextWatcher)

        etPassword.et.addTextChangedListener(contentTextWatcher)

        etPasswordRepeat.et.addTextChangedListener(contentTextWatcher)

        // FOOTER BUTTONS BEHAVIOR

        btNext.setOnClickListener(StepClickListener(this@SignUpActivity, 1))
        btBack.setOnClickListener(ActionClickListener(this@SignUpActivity, 1))
    }

    override fun onDestroy() {
        // Pairs with attachView in onCreate and runs before super.onDestroy.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow gets the same confirmation as the back key, and returning true
            // consumes the event.
            android.R.id.home -> {
                showBackDialog()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    // Asks for confirmation before leaving the sign up screen
    private fun showBackDialog() {
        // Cancelling the dialog or tapping the negative button leaves the screen open; only the
        // positive click calls finish().
        val backDialog = AlertDialogFragment.newInstance(
            R.drawable.ic_alert,
            getString(R.string.dialog_back_msg),
            "",
            cancelable = true,
            positiveBtnName = getString(R.string.accept),
            negativeBtnName = getString(R.string.cancel),
            userClick = object : AlertDialogFragment.PositiveClickListener {
                override fun onPositiveClick(dialog: BaseDialogFragment) {
                    finish()
                }
            },
            dismissOnNegative = true
        )
        backDialog.show(supportFragmentManager, "SignUp BackDialog")
    }

    ////////////////////
    // VALIDATIONS    //
    ////////////////////

    // Enables the next button when the fields of the given step are valid
    fun validateStep(stepIndex: Int) {
        // Any index outside 0..3 leaves the button as it is. Example: name "Ana" with last name
        // "Ruiz" enables Next, while "Ana2" disables it; the second surname is never checked.
        when (stepIndex) {
            0 -> {
                setNextEnabled(
                    !etName.text.toString().trim().containsDigits() &&
                        etName.text.toString().trim().isNotEmpty() &&
                        !etLastName.text.toString().trim().containsDigits() &&
                        etLastName.text.toString().trim().isNotEmpty()
                )
            }
            1 -> {
                setNextEnabled(
                    etDni.text.toString().trim().isValidDni() &&
                        etBirthDate.text.toString().trim().isNotEmpty()
                )
            }
            2 -> {
                setNextEnabled(etExpeditionDate.text.toString().trim().isNotEmpty())
            }
            3 -> {
                // The Boolean result is discarded here; only the button state it sets matters.
                validateAll()
            }
        }
    }

    fun validateAll(): Boolean {
        // The && chain short-circuits left to right, so an invalid email skips checkPasswordsMatch
        // and the mismatch label keeps its previous state. Both passwords are trimmed before the
        // length and equality checks, and the terms box is checked last.
        val isValid = Patterns.EMAIL_ADDRESS.matcher(
            etEmail.text.toString().trim()
        ).matches() &&
            etPassword.text.toString().trim().isValidPassword() &&
            etPasswordRepeat.text.toString().trim().isValidPassword() &&
            checkPasswordsMatch(
                etPassword.text.toString().trim(),
                etPasswordRepeat.text.toString().trim()
            ) && checkTerms.isChecked
        setNextEnabled(isValid)
        return isValid
    }

    fun setNextEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            btNext.isEnabled = true
            btNext.setBackgroundColor(
                resources.getColor(R.color.primaryColor)
            )
        } else {
            btNext.isEnabled = false
            btNext.setBackgroundColor(
                resources.getColor(R.color.grey)
            )
        }
    }

    fun checkPasswordsMatch(pass: String, pass2: String): Boolean {
        val isMatching = pass == pass2
        // The error is shown only when the passwords differ and neither field has focus. The
        // return value ignores focus: "abcdefgh" against "abcdefg" with the repeat field focused
        // shows no error but still returns false.
        if (isMatching || (pass2.isEmpty() && pass.isEmpty()) || etPasswordRepeat.hasFocus() ||
            etPassword.hasFocus()
        ) {
            etPasswordRepeat.setErrorState(false, "")
            tvPswdNotMatch.visibility = View.GONE
        } else {
            etPasswordRepeat.setErrorState(true, "")
            tvPswdNotMatch.visibility = View.VISIBLE
        }
        return isMatching
    }

    // Passwords must be 8 to 16 characters long
    private fun String.isValidPassword(): Boolean {
        // The pattern is compiled on every call, and '.' does not match line breaks. Example: 7
        // characters fail, 16 pass and 17 fail.
        return Pattern.compile("^.{8,16}$", Pattern.CASE_INSENSITIVE).matcher(this).matches()
    }

    // Drops '-', '_' and '.' and capitalizes the first letter of every word
    public fun formatName(name: String): String {
        var formattedName = ""
        val auxName = name.replace("-", "")
            .replace("_", "")
            .replace(".", "")
            .trim()
        // Splitting on single spaces keeps empty parts, so inner runs of spaces survive:
        // "juan-carlos  de.la" becomes "juancarlos  dela" and then "Juancarlos  Dela". Empty input
        // yields an empty string.
        val nameParts = auxName.split(" ")

        for (i in nameParts) {
            formattedName += i
                .replaceFirstChar {
                    // Only the first character changes, and only if it is lowercase, so "mARIA"
                    // becomes "MARIA". The device's default locale decides the titlecasing.
                    if (it.isLowerCase()) {
                        it.titlecase(
                            Locale.getDefault()
                        )
                    } else {
                        it.toString()
                    }
                } + ' '
        }
        return formattedName.trim()
    }

    /**
     * The parameter order is inLayout then outLayout, the reverse of fadeOutThenIn. The alpha of
     * outLayout animates to 1 first, and FadeInThenOutListener starts the fade-out when that ends.
     */
    fun fadeInThenOut(inLayout: LinearLayout, outLayout: LinearLayout) {
        outLayout.animate()?.alpha(1f)?.setListener(
            FadeInThenOutListener(
                outLayout,
                inLayout,
                this@SignUpActivity
            )
        )
    }

    fun fadeOutThenIn(outLayout: LinearLayout, inLayout: LinearLayout) {
        // alphaBy(0f) leaves the alpha unchanged, so the visible switch happens only in
        // FadeOutThenInListener.onAnimationEnd, after the animator's default duration.
        outLayout.animate()?.alphaBy(0f)?.setListener(
            FadeOutThenInListener(
                outLayout,
                inLayout
            )
        )
    }

    companion object {
        /**
         * Initial value of stepIndex.
         */
        const val DEFAULT_STEP = 0
    }
}
