/*
 * Dashboard card that inflates the insurance layout and sends taps on its image to a
 * CallbackClickListener built around this card.
 */
package com.evbeno.user.ui.dashboard

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import click.CallbackClickListener
import com.evbeno.user.R
import com.evbeno.user.ui.CustomView

class CardQuotInsurance : CustomView {

        companion object {
           const val defaultValue = 0
        }

    lateinit var ivInsurance : ImageView

    constructor(context: Context) : super(context)

    override fun inflateView() {
        super.inflateView()

        viewRoot = layoutInflater?.inflate(R.layout.card_dashboard_quot_insurance, rootView as ViewGroup, false)
        // The !! throws if layoutInflater was null and nothing was inflated.
        viewRoot!!.let { root ->
            ivInsurance = root.findViewById(R.id.ivInsurance)

            // The listener receives this card, so click handling elsewhere can tell which card
            // fired it.
            ivInsurance.setOnClickListener(CallbackClickListener<CardQuotInsurance?>(this))
            addView(viewRoot)
        }
    }

}
