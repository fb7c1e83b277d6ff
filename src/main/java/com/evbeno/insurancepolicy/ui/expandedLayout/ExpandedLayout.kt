/*
 * A custom view with a title over five labelled rows (name, last name, DNI, phone, email) that can
 * collapse to just its header. Each constructor inflates expanded_layout into itself, then applies
 * the title attribute, then wires the expand and contract buttons. That order matters because the
 * attribute step writes tvTitle and the listeners need the buttons, and only initViews assigns
 * them. setExpanded switches the rows and the two buttons together.
 */
package com.evbeno.insurancepolicy.ui.expandedLayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evbeno.insurancepolicy.R
import com.evbeno.user.ui.CustomView
import app.ui.listener.ViewClickListener
import res.styleable.StyleableAttrs

class ExpandedLayout: CustomView {
    lateinit var tvDni: TextView
    lateinit var tvPhone: TextView

    lateinit var tvEmail: TextView

    lateinit var tvTitle: TextView
    lateinit var tvName: TextView
    lateinit var tvLastName: TextView
    private lateinit var btnExpand: ImageView
    private lateinit var btnContract: ImageView
    private lateinit var llName: LinearLayout
    lateinit var llLastName: LinearLayout
    private lateinit var llDni: LinearLayout
    private lateinit var llPhone: LinearLayout
    private lateinit var llEmail: LinearLayout

    constructor(context: Context) : super(context, null, 0) {
        initViews(context)
        applyAttributes()
        setClickListeners()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet, 0) {
        initViews(context)
        applyAttributes()
        setClickListeners()
    }

    private fun applyAttributes() {
        // Index 0 of the badgeAttrs array is read as the title; when the attribute is absent, the
        // title text from the layout stays.
        val styledAttrs = context.obtainStyledAttributes(attrs, StyleableAttrs.badgeAttrs, 0, 0)
        val pageTitle = styledAttrs.getString(0)
        styledAttrs.recycle()
        if (pageTitle != null)
            tvTitle.text = pageTitle
    }

    /**
     * The two buttons exclude each other. With expand = false only btnExpand shows and all five
     * rows are GONE; with true, btnContract and the rows show. The title is never touched here.
     */
    fun setExpanded(expand: Boolean) {
        btnExpand.visibility = if (!expand) View.VISIBLE else View.GONE
        btnContract.visibility = if (expand) View.VISIBLE else View.GONE
        llName.visibility = if (expand) View.VISIBLE else View.GONE
        llDni.visibility = if (expand) View.VISIBLE else View.GONE
        llLastName.visibility = if (expand) View.VISIBLE else View.GONE
        llEmail.visibility = if (expand) View.VISIBLE else View.GONE
        llPhone.visibility = if (expand) View.VISIBLE else View.GONE
    }

    private fun initViews(context: Context) {
        val view = inflate(context, R.layout.expanded_layout, this)
        tvTitle = view.findViewById(R.id.tvExpandedTitle)
        tvName = view.findViewById(R.id.tvName)
        tvLastName = view.findViewById(R.id.tvLastName)
        tvDni = view.findViewById(R.id.tvDni)
        tvPhone = view.findViewById(R.id.tvPhone)
        tvEmail = view.findViewById(R.id.tvEmail)
        btnExpand = view.findViewById(R.id.btnExpand)
        btnContract = view.findViewById(R.id.btnContract)
        llName = view.findViewById(R.id.llName)
        llLastName = view.findViewById(R.id.llLastName)
        llDni = view.findViewById(R.id.llDni)
        llPhone = view.findViewById(R.id.llPhone)
        llEmail = view.findViewById(R.id.llEmail)

    }

    private fun setClickListeners() {
        // Each button gets a ViewClickListener holding this view and a code, 0 for expand and 1
        // for contract, so one listener type serves both buttons.
        btnExpand.setOnClickListener(ViewClickListener(this, 0))
        btnContract.setOnClickListener(ViewClickListener(this, 1))
    }
}
