/*
 * Builds a card view by inflating the diagnostic_card layout into this CustomView, finding its
 * title, icon and status children, and filling them from XML attributes when attrs is set.
 * inflateLayout does all setup in order: base setup, inflate and attach viewRoot, bind the
 * children, then read attributes, since texts can only be set once the children are found. Click
 * listeners go to the inflated root, not to this view.
 */
package com.evbeno.user.module.metrics.maintenance.fragment.diagnostic.view.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.evbeno.user.R
import com.evbeno.user.ui.CustomView
import styleable.StyleableAttrs

class DiagnosticCard(context: Context) : CustomView(context) {

    var card: MaterialCardView? = null
    var tvTitle: TextView? = null
    var ivIcon: ImageView? = null
    private var tvStatus: TextView? = null

    internal var title: String? = null
    internal var image: Drawable? = null
    internal var status: String? = null

    override fun inflateLayout() {
        super.inflateLayout()
        // Inflated with attachToRoot false and added on the next step, so viewRoot holds the
        // layout's own root view.
        viewRoot = layoutInflater?.inflate(R.layout.diagnostic_card, rootView as ViewGroup, false)

        addView(viewRoot)
        viewRoot?.apply {
            card = findViewById(R.id.card)
            tvTitle = findViewById(R.id.tvTitle)
            ivIcon = findViewById(R.id.ivIcon)
            tvStatus = findViewById(R.id.tvStatus)
        }

        if (attrs != null) {
            val viewAttrs = StyleableAttrs.DiagnosticCard
            val typedArray =
                context.obtainStyledAttributes(attrs, viewAttrs, 0, 0)
            try {
                // The indices follow the order of StyleableAttrs.DiagnosticCard: 2 feeds the
                // title, 0 the image and 1 the status, so reordering that array shifts which
                // attribute lands where.
                title = typedArray.getString(2)
                image = typedArray.getDrawable(0)
                status = typedArray.getString(1)

                // The title attribute is optional; a missing or empty
                // title keeps the layout's own text.
                if (!title.isNullOrEmpty()) {
                    tvTitle?.text = title
                }

                // Unlike the title, image and status are applied even when null, which clears what
                // the layout had set.
                ivIcon?.setImageDrawable(image)
                tvStatus?.text = status

            } finally {
                // Recycled in finally so the TypedArray is returned even if reading an attribute
                // throws.
                typedArray.recycle()
            }

        }

    }

    /**
     * Forwards to viewRoot so taps on the inflated card reach the listener; while viewRoot is null
     * the call does nothing.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        viewRoot?.setOnClickListener(l)
    }
}
