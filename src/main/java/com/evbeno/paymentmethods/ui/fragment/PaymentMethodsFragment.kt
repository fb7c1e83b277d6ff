/*
 * Shows the user's saved payment methods and sends every user action to PaymentMethodsViewModel,
 * then redraws from what the view model publishes. onCreateView stores the binding, and setupViews
 * dereferences it with !!, so setupViews must run after onCreateView. onStart asks the view model
 * to load the methods, and the observers on cards and configMode update the list and the progress
 * state. The fragment is also the list's PaymentMethodListener, so row checks and deletions come
 * back here and go to the view model.
 */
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
import app.payment.PaymentMethod
import app.payment.ui.CardListUpdater
import app.payment.ui.FragmentClickListener
import app.payment.ui.FunctionObserver
import app.payment.ui.ToggleProgressAction
import app.ui.paymentmethods.PaymentMethodListener
import app.ui.paymentmethods.PaymentMethodsAdapter
import ui.payment.PaymentMethodsBinding
import paymentmethods.dialog.CardPaymentDialog
import app.paymentmethods.ui.PaymentMethodsViewModel

internal class PaymentMethodsFragment : BaseFragment(), PaymentMethodListener {

    /**
     * The androidx viewModels delegate creates the view model on first access and scopes it to
     * this fragment, so it survives configuration changes.
     */
    private val viewModel by viewModels<PaymentMethodsViewModel>()

    /**
     * Null until onCreateView runs, and it is never reset in this class.
     */
    var binding: PaymentMethodsBinding? = null
    var navigator: PaymentMethodsAdapter? = null

    var cards: List<PaymentMethod> = mutableListOf()
    /**
     * Built once on first use and reused by every tap on the buttons. Accepting hands the card
     * entered to the view model.
     */
    val sheet = lazy { CardPaymentDialog().apply { onAcceptButton = { viewModel.addCard(it) } } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PaymentMethodsBinding.inflate(inflater, container, false).run {
            binding = this
            root
        }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not just the first, so returning to this screen reloads the list.
        viewModel.viewModelScope.launch { viewModel.loadPaymentMethods() }
    }

    override fun setupViews() {
        titleActionBar = getCleanString(R.string.h_paymentMethods_title_pagamento)

        // Each emission replaces the whole list: a new adapter on the rows, or the empty view.
        viewModel.cards.observe(this, FunctionObserver(CardListUpdater(this)))
        // A true value gives ToggleProgressAction the argument 0 and false gives 1, and a new
        // action is built and invoked on each emission.
        viewModel.configMode.observe(this) { ToggleProgressAction(this, if (it) 0 else 1)() }

        binding!!.apply {
            secondaryButton.setOnClickListener { sheet.value.show(parentFragmentManager, null) }
            primaryButton.setOnClickListener(FragmentClickListener(0, this@PaymentMethodsFragment))

            // The cast means this fragment needs a PaymentMethodsActivity host, and any other host
            // throws ClassCastException here.
            val appbar = (baseActivity as PaymentMethodsActivity).appBar
            // Both app bar buttons run the same toggle, and whatever value the app bar passes to
            // the callback goes to applyConfigMode.
            appbar.configBtn.setOnClickListener {
                appbar.onConfigModeToggle { viewModel.applyConfigMode(it) }
            }
            appbar.closeConfigBtn.setOnClickListener {
                appbar.onConfigModeToggle { viewModel.applyConfigMode(it) }
            }
        }
    }

    override fun onPaymentMethodChecked(paymentMethod: PaymentMethod, isChecked: Boolean) {
        // Only checking makes a card the active one; an unchecked box shows the backend's cards again.
        if (isChecked) viewModel.activate(paymentMethod)
        else viewModel.viewModelScope.launch { viewModel.loadPaymentMethods() }
    }

    /**
     * Deletion goes straight to the view model, and the list changes only when cards emits again.
     */
    override fun onPaymentMethodDeleted(paymentMethod: PaymentMethod) = viewModel.delete(paymentMethod)
}
