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
import login.LoginResponseListener
import u3.ViewFinder

class InitLoginFragment : BaseFragment() {

    var binding: LoginResponseListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // id tracks the current lookup so the error names the missing view. The LinearLayout is
        // required but not stored.
        val view = inflater.inflate(-2113667070, container, false)
        var id = -2113732605
        val button = ViewFinder.find(view, id) as MaterialButton?
        if (button != null) {
            id = -2113732597
            if ((ViewFinder.find(view, id) as LinearLayout?) != null) {
                id = -2113732584
                val text = ViewFinder.find(view, id) as TextView?
                if (text != null) {
                    val root = view as ConstraintLayout
                    binding = LoginResponseListener(root, button, text)
                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun setupViews() {
        // holder leads to route() and target to routeToLogin(); both casts follow the order used
        // in onCreateView.
        val currentBinding = binding!!
        (currentBinding.holder as MaterialButton).setOnClickListener {
            route()
        }
        (currentBinding.target as TextView).setOnClickListener {
            routeToLogin()
        }
    }

}
