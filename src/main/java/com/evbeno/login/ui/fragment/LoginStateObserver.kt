/*
 * Turns login results from the view model into UI actions on a LoginFragment; it is a function
 * object passed to observe. Failure shows the error block and disables the login button.
 * GoToFirstOpen stores true under "isFirstTime", calls loginWithFirebase and navigates to
 * FirstOpenLogin with the response and the typed password. Success calls loginWithFirebase, starts
 * the splash activity in a new task with the response and finishes the host activity. Every branch
 * reads the fragment's binding, so the fragment's view must still be bound.
 */
package com.evbeno.login.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.login.state.GoToFirstOpen
import app.login.state.LoginState
import app.login.state.Success
import login2.ActionLoginToFirstOpenLogin

class LoginStateObserver(
    val fragment: LoginFragment,
) : (LoginState) -> Unit {

    override fun invoke(it: LoginState) {
        when (it) {
            LoginState.Failure -> {
                val currentBinding = fragment.binding!!
                (currentBinding.holder.holder as LinearLayout).visibility = View.VISIBLE
                // The button stays disabled after a failure until other code enables it again.
                currentBinding.button.setButtonEnabled(false)
            }
            is GoToFirstOpen -> {
                // run makes storage and loginWithFirebase resolve against the fragment's app
                // object.
                fragment.app.run {

                    storage.putBoolean2("isFirstTime", true)

                    loginWithFirebase(
                        fragment.binding!!.email.getInputText(),
                        fragment.binding!!.password.getInputText()
                    )

                    // The typed password is passed on so that FirstOpenLoginFragment can send it
                    // along with the change request.
                    fragment.findNavController().navigate(
                        ActionLoginToFirstOpenLogin(
                            loginResponse = it.loginResponse,
                            currentPassword = fragment.binding!!.password.getInputText()
                        )
                    )
                }

            }
            is Success -> {

                fragment.app.run {
                    loginWithFirebase(
                        fragment.binding!!.email.getInputText(),
                        fragment.binding!!.password.getInputText()
                    )

                    // The target class is named by a string under the host activity's package. A
                    // null hostActivity makes the !! throw before startActivity runs. The response
                    // is wrapped in a Bundle stored under the "fromLogin" extra, so a reader must
                    // unwrap "fromLogin" twice.
                    fragment.startActivity(
                            Intent(Intent.ACTION_VIEW)
                                    .setClassName(
                                            fragment.hostActivity?.packageName!!,
                                            "com.evbeno.splash.ui.activity.SplashActivity"
                                    )
                                    .addFlags(
                                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    )
                                    .putExtra(
                                            "fromLogin",
                                            bundleOf("fromLogin" to it.loginResponse)
                                    )
                    )

                    // Called after startActivity, so the login activity closes only once the
                    // splash activity has been requested.
                    fragment.hostActivity?.finish()
                }


            }
        }
    }

}
