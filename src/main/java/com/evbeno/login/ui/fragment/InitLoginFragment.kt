/*
 * Shows the entry screen of the login flow. Its main button and its text each forward a click to a
 * NavigationClickListener built with a different integer. onCreateView binds the button and the
 * text, and it also requires a links layout that it does not keep. setupViews attaches the two
 * handlers.
 */
package com.evbeno.login.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.BaseFragment
import com.google.android.material.button.MaterialButton
import androidx.viewbinding.ViewBindings
import com.evbeno.login.R
import login.InitLoginBinding
import login2.NavigationClickListener

class InitLoginFragment : BaseFragment() {

    var binding: InitLoginBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_init_login, container, false)
        var id = R.id.initLoginButton
        val button = ViewBindings.findChildViewById<MaterialButton>(view, id)
        if (button != null) {
            id = R.id.initLoginLinks
            // The links layout is checked for presence only and is not part of the binding.
            if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                id = R.id.initLoginText
                val text = ViewBindings.findChildViewById<TextView>(view, id)
                if (text != null) {
                    val root = view as ConstraintLayout
                    binding = InitLoginBinding(root, button, text)
                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun setupViews() {
        // binding must already have been set by onCreateView, or the !! throws here.
        val currentBinding = binding!!
        (currentBinding.holder as MaterialButton).setOnClickListener {
            route()
        }
        (currentBinding.target as TextView).setOnClickListener {
            routeToLogin()
        }
    }

    /** Opens the insurer's portal in the browser. */
    private fun route() = NavigationClickListener(this, 1).onClick(view)

    /**
     * Each call builds a fresh listener and invokes it at once, passing the fragment's root view
     * instead of the view that was clicked.
     */
    private fun routeToLogin() = NavigationClickListener(this, 0).onClick(view)
}
