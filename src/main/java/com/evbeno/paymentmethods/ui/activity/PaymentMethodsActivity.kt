/*
 * Inflates the payment methods screen, checks that its fragment container and PaymentMethodsAppBar
 * exist, and wraps them with the LinearLayout root in a PaymentMethodsAppBarHolder kept in
 * binding. The nav host fragment is then given to the base class. setupToolbar and setScreenTitle
 * read binding with !!, so they rely on onCreate having finished.
 */
package com.evbeno.paymentmethods.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import app.ui.BaseActivity2
import com.evbeno.paymentmethods.R
import com.evbeno.paymentmethods.ui.appbar.PaymentMethodsAppBar
import ui.payment.PaymentMethodsAppBarHolder
import androidx.viewbinding.ViewBindings

class PaymentMethodsActivity : BaseActivity2() {
    var binding: PaymentMethodsAppBarHolder? = null
    lateinit var appBar: PaymentMethodsAppBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_payment_methods, null, false)
        // missingId changes to app_bar only after base_container is found, so the exception names
        // the first missing view.
        var missingId = R.id.base_container
        if ((ViewBindings.findChildViewById<View>(view, R.id.base_container) as FragmentContainerView?) != null) {
            val bar = ViewBindings.findChildViewById<View>(view, R.id.app_bar) as PaymentMethodsAppBar?
            if (bar != null) {
                val root = view as LinearLayout
                binding = PaymentMethodsAppBarHolder(root, bar)
                setContentView(root)

                // The cast is not nullable, so this throws if base_container holds no
                // NavHostFragment.
                val fragment = supportFragmentManager.findFragmentById(R.id.base_container) as NavHostFragment
                fragment.navController
                navHostFragment = fragment
                return
            }
            missingId = R.id.app_bar
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    override fun setupToolbar() {
        // The holder's appBar is already a PaymentMethodsAppBar, so its toolbar can be reached
        // without a cast.
        setSupportActionBar(binding!!.appBar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            // Replaces the default up arrow with a close icon.
            setHomeAsUpIndicator(R.drawable.ic_close)
        }
    }
    override fun setScreenTitle(titleId: String) {
        binding!!.appBar.setTitle(titleId)
        // appBar is lateinit and assigned only here. Reading it before the first title is shown
        // throws.
        appBar = binding!!.appBar
    }
}
