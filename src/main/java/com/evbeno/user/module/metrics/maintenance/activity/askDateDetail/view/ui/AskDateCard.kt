/*
 * Compound card that inflates ask_date_card into itself and fills its title and icon from XML
 * attributes of the AskDateCard styleable.
 */
package com.evbeno.user.module.metrics.maintenance.activity.askDateDetail.view.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.evbeno.user.R
import com.evbeno.user.ui.CustomView

class AskDateCard(
    context: Context
) : CustomView(context) {

    var card: MaterialCardView? = null
    var tvTitle: TextView? = null
    var ivIcon: ImageView? = null
    internal var title: String? = null
    internal var image: Drawable? = null

    override fun setupView() {
        super.setupView()
        // Inflates with rootView as the parent for layout params but without attaching, then adds
        // the root explicitly.
        viewRoot = layoutInflater?.inflate(R.layout.ask_date_card, rootView as ViewGroup, false)
        addView(viewRoot)

        viewRoot?.apply {
            card = this.findViewById<MaterialCardView>(R.id.card)
            tvTitle = this.findViewById<TextView>(R.id.tvTitle)
            ivIcon = this.findViewById<ImageView>(R.id.ivIcon)
        }

        attrs?.also {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.AskDateCard, 0, 0)

            try {
                // Raw indices 1 and 0 must match the title and drawable positions in the
                // AskDateCard styleable; when attributes are given the title must be present
                // because the !! throws on null, and an empty title keeps the layout's text.
                title = typedArray.getString(1)
                image = typedArray.getDrawable(0)

                if(title!!.isNotEmpty()){
                    tvTitle?.text = title
                }
                ivIcon?.setImageDrawable(image)
            } finally {
                // Recycled in finally so the TypedArray is released even if reading throws.
                typedArray.recycle()
            }
        }
    }

    /**
     * Clicks are bound on the inflated root rather than on this view; while viewRoot is null the
     * listener is dropped.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        viewRoot?.setOnClickListener(onClickListener)
    }


}
