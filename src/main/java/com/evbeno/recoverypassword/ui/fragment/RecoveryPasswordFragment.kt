/*
 * Builds the password-reset screen. onCreateView inflates the layout, checks that the required
 * views exist, bundles the two password inputs and the update button into a binding, and keeps the
 * launching intent's URI query. setupViews gives listener objects this fragment and the binding,
 * and sends the activity-scoped stateLiveData to a StateHandler. setupViews, isFormValid and
 * updateButtonState all dereference binding with !!, so onCreateView must run first.
 */
package com.evbeno.recoverypassword.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.ui.BaseFragment
import com.evbeno.recoverypassword.R
import com.evbeno.user.ui.HelloLoadingButton
import com.evbeno.user.ui.input.Password
import recovery.callback.RecoveryCallback
import recovery.callback.RecoveryPasswordBinding
import recoverypassword.BackNavigationAction
import recoverypassword.ButtonClickAction
import recoverypassword.FunctionObserver
import recoverypassword.PasswordClickListener
import recoverypassword.StateHandler
import request.RecoveryPasswordState

class RecoveryPasswordFragment : BaseFragment() {
    /**
     * Raw query of the launching intent's data URI, as returned by Uri.getEncodedQuery, so escapes
     * stay percent-encoded. It stays null when there is no URI or the query is empty.
     */
    var encodedQuery: String? = null

    private var binding: RecoveryPasswordBinding? = null

    /**
     * Scoped to the host activity, so every fragment of that activity that uses activityViewModels
     * gets this same instance.
     */
    val viewModel by activityViewModels<RecoveryPasswordState>()

    lateinit var viewRoot: ConstraintLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(
                R.layout.fragment_recovery_password,
                container,
                false
            )

        // Each lookup fails at inflation and names the missing view's resource, instead of failing
        // later on a bare null dereference.
        val hello_password_edit = root.findViewById<Password>(
            R.id.inputPassword
        ) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(R.id.inputPassword)
            )
        )
        val hello_password_confirm = root.findViewById<Password>(
            R.id.inputPasswordConfirm
        ) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(R.id.inputPasswordConfirm)
            )
        )
        val sign_in = root.findViewById<HelloLoadingButton>(
            R.id.btnUpdate
        ) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(R.id.btnUpdate)
            )
        )
        root.findViewById<TextView>(
            R.id.txtError
        ) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(R.id.txtError)
            )
        )
        // Throws ClassCastException unless the layout root is a ConstraintLayout; the smart cast
        // lets root be passed to the binding and to viewRoot as that type.
        root as ConstraintLayout
        binding = RecoveryPasswordBinding(
            root,
            hello_password_edit,
            hello_password_confirm,
            sign_in,
        )

        viewRoot = root

        if (hostActivity?.intent?.data != null && hostActivity?.intent?.data?.encodedQuery != null && hostActivity?.intent?.data?.encodedQuery.isNullOrEmpty()
                .not()
        ) encodedQuery = hostActivity?.intent?.data?.encodedQuery.toString()

        return root
    }

    fun isFormValid(): Boolean {
        // Worked cases: "abc"/"abc" gives true, "abc"/"abd" gives false, and ""/"" gives false
        // because equal empty texts fail the length checks.
        val isEdit = binding!!.inputPassword.inputText
        val isConfirmEdit = binding!!.inputPasswordConfirm.inputText
        val isPasswordValid = isEdit.length > 0
        val isConfirmPasswordValid = isConfirmEdit.length > 0
        return isEdit == isConfirmEdit && isPasswordValid && isConfirmPasswordValid
    }

    /** Leaves for the login screen (the OK of the result dialogs). */
    fun startOpenApp() = RecoveryCallback(0, this).navigateToLogin()

    override fun setupViews() {
        // Inside run the receiver is the binding, so each bare this passes the binding while
        // this@RecoveryPasswordFragment passes the fragment.
        this.binding!!.run {
            inputPasswordConfirm.setImeClickListener(ButtonClickAction(this@RecoveryPasswordFragment, this))
            btnUpdate.setButtonClickListener(PasswordClickListener(this@RecoveryPasswordFragment, this))
            // The same listener class serves both inputs, built with 0 for the first field and 1
            // for the confirmation field.
            inputPassword.setOnTextChangedListener(BackNavigationAction(this@RecoveryPasswordFragment, 0))
            inputPasswordConfirm.setOnTextChangedListener(BackNavigationAction(this@RecoveryPasswordFragment, 1))
        }

        // The fragment itself is the lifecycle owner here, so delivery follows the fragment's
        // lifecycle rather than that of its view.
        viewModel.stateLiveData.observe(
                this@RecoveryPasswordFragment,
                FunctionObserver(StateHandler(this@RecoveryPasswordFragment))
            )
    }

companion object {

    @JvmStatic
    fun updateButtonState(fragment: RecoveryPasswordFragment) {
        fragment.run {
            binding!!.run {
                // The mismatch message appears for any invalid form, which includes one or both
                // fields being empty, not only differing texts.
                btnUpdate.setButtonEnabled(isFormValid())
                if (isFormValid().not()) {
                    inputPasswordConfirm.showError(getString(R.string.password_not_match))
                }
            }
        }
    }

}

}
