/*
 * Builds a collapsible reset card: an expand button toggles a hidden section holding date and
 * kilometre inputs, an image navigator, an attach-invoice button and an accept button. initView
 * inflates the layout, looks up the children, adds the root, starts the section collapsed and then
 * wires the three clicks. The expanded flag, the section's visibility and the arrow icon on the
 * button are changed together, so the three always agree. Each click is passed to its listener,
 * which is read at click time.
 */
package com.evbeno.user.ui.diagnostic

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.evbeno.user.R
import com.evbeno.user.ui.CustomView
import com.evbeno.user.ui.images.ImageNavigatorView
import yc.GsonProvider

class DiagnosticResetView(context: Context) : CustomView(context) {

    interface OnBtnExpandClickListener {
        fun onClick(view: View)
    }

    interface OnBtnAceptarClickListener {
        fun onAccept(view: View, date: String, km: String)
    }

    interface OnBtnAttachInvoiceClickListener {
        fun onClick(view: View)
    }

    internal var gson: Gson = GsonProvider.instance()

    private var btnExpand: MaterialButton? = null
    private var etDate: TextInputEditText? = null
    private var etKm: TextInputEditText? = null
    var imageNavigatorView: ImageNavigatorView? = null
    private var btnAttachInvoice: MaterialButton? = null
    private var btnAceptar: MaterialButton? = null
    private var cardViewReset: MaterialCardView? = null
    /**
     * Mirrors whether cardViewReset is visible, and starts false to match the GONE set in
     * initView.
     */
    private var expanded = false

    var onBtnExpandClickListener: OnBtnExpandClickListener? = null
    var onBtnAceptarClickListener: OnBtnAceptarClickListener? = null
    var onBtnAttachInvoiceClickListener: OnBtnAttachInvoiceClickListener? = null

    override fun initView() {
        super.initView()

        // Inflated without attaching, because addView below attaches it.
        layoutInflater?.inflate(R.layout.diagnostic_card_reset_view, rootView as ViewGroup, false)
            .also { transferView -> viewRoot = transferView }


        viewRoot!!.apply {
            btnExpand = findViewById(R.id.btnExpand)

            etDate = findViewById(R.id.etDate)
            val tilDate: TextInputLayout? = findViewById(R.id.tilDate)

            etKm = findViewById(R.id.etKm)
            val tilKm: TextInputLayout? = findViewById(R.id.tilKm)

            imageNavigatorView = findViewById(R.id.imageNavigatorView)

            btnAttachInvoice = findViewById(R.id.btnAttachInvoice)

            btnAceptar = findViewById(R.id.btnAceptar)

            cardViewReset = findViewById(R.id.cardViewReset)
        }

        addView(viewRoot)

        // The section starts collapsed, which agrees with expanded being false.
        cardViewReset?.visibility = View.GONE

        // The icon shows the collapsed state so that it matches the hidden section from the first
        // frame.
        btnExpand?.setCompoundDrawablesWithIntrinsicBounds(null, null
            , context.getDrawable(R.drawable.ic_expand_more), null)

        // Each tap flips expanded and then sets visibility and icon from the new value, so a
        // collapsed card becomes visible with the expand-less icon, and a second tap reverses it.
        btnExpand?.setOnClickListener {

            if (expanded) {
                expanded = false
                cardViewReset?.visibility = View.GONE
                btnExpand?.setCompoundDrawablesWithIntrinsicBounds(null, null
                    , context.getDrawable(R.drawable.ic_expand_more), null)
            } else {
                expanded = true
                cardViewReset?.visibility = View.VISIBLE
                btnExpand?.setCompoundDrawablesWithIntrinsicBounds(null, null
                    , context.getDrawable(R.drawable.ic_expand_less), null)
            }

            // The listener is called after the toggle, so it sees the new visibility.
            onBtnExpandClickListener?.onClick(it)
        }

        btnAceptar?.setOnClickListener {
            // Values are trimmed when the button is tapped, so a date typed with trailing spaces
            // reaches the listener without them.
            onBtnAceptarClickListener?.onAccept(it, etDate?.text.toString().trim(), etKm?.text.toString().trim())
        }

        btnAttachInvoice?.setOnClickListener {
            onBtnAttachInvoiceClickListener?.onClick(it)
        }

    }

}
