package com.evbeno.paymentmethods.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.ui.BaseFragment
import com.evbeno.paymentmethods.R
import com.evbeno.paymentmethods.ui.activity.PaymentMethodsActivity
import kotlinx.coroutines.launch
import paymentadapter.PaymentMethodListener
import app.ui.paymentmethods.PaymentMethodsAdapter
import ui.payment.PaymentMethodsBinding
import paymentmethods.dialog.CardPaymentDialog
import app.paymentmethods.ui.PaymentMethodsViewModel

/**
 * Lists saved payment methods; the host activity must be a PaymentMethodsActivity because its app
 * bar is wired up here.
 */
internal class PaymentMethodsFragment : BaseFragment(), PaymentMethodListener {

    private val viewModel by viewModels<PaymentMethodsViewModel>()

    private var binding: PaymentMethodsBinding? = null
    private lateinit var navigator: PaymentMethodsAdapter

    private var cards = mutableListOf<CardData>()
    /**
     * Built once on first use and reused by every tap on the secondary button. The accept callback
     * is an empty lambda, so accepting triggers nothing here.
     */
    private val sheet by lazy { CardPaymentDialog().apply { onAcceptButton = {} } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PaymentMethodsBinding.inflate(inflater, container, false).run {
            binding = this
            root
        }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the list reloads each time the screen becomes visible again.
        viewModel.viewModelScope.launch { viewModel.loadPaymentMethods() }
    }

    override fun setupViews() {
        title = getCleanString(R.string.h_paymentMethods_title_pagamento)

        // Each emission replaces the whole list with a mutable copy instead of merging into it.
        viewModel.cards.observe(this) { cards = it.toMutableList() }

        // Needs onCreateView to have run first; otherwise binding is null and this throws.
        binding!!.apply {
            secondaryButton.setOnClickListener { sheet.show(parentFragmentManager, null) }
            primaryButton.setOnClickListener { navigator.next() }

            // The cast throws ClassCastException if this is hosted by any other activity.
            val appbar = (baseActivity as PaymentMethodsActivity).appbar
            appbar.configBtn.setOnClickListener {
                appbar.onConfigModeToggle { viewModel.applyConfigMode(it) }
            }
            appbar.closeConfigBtn.setOnClickListener {
                // The close button passes the flag inverted, unlike the config button above.
                appbar.onConfigModeToggle { viewModel.applyConfigMode(!it) }
            }
        }
    }
}
