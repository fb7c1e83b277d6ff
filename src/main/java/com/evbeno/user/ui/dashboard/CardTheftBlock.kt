/*
 * Dashboard card that only inflates the theft-block layout and adds it as its single child, with
 * no state or listeners.
 */
package com.evbeno.user.ui.dashboard

import android.content.Context
import android.view.ViewGroup
import com.evbeno.user.R
import com.evbeno.user.ui.CustomView

class CardTheftBlock : CustomView {

    constructor(context: Context) : super(context)

    override fun inflateView() {
        super.inflateView()
        viewRoot = layoutInflater!!.inflate(R.layout.card_dashboard_theft_block, rootView as ViewGroup, false)
        addView(viewRoot)
    }
}
