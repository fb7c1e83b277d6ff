package com.evbeno.user.ui.spinner

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import com.evbeno.user.R
import com.evbeno.user.ui.CustomView
import listener.OnSpinnerItemClickListener
import res.styleable.StyleableAttrs

/**
Custom spinner view that offers a list of filter options in a dropdown. */
class HelloSpinner(context: Context) : CustomView(context) {


    /**
     * Holds the last list given to setDataToFilter; reading it before that call throws.
     */
    lateinit var listToFilter: List<String>

    private lateinit var input: AutoCompleteTextView

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.helloSpinner,
            0, 0
        )
        typedArray.recycle()
        // The field that shows the hint and opens the dropdown.
        input = AutoCompleteTextView(context)
        addView(input)
    }

    /**
    Set which items to display on the dropdown menu as choice options
    for filtering. */
    fun setDataToFilter(list: List<String>) {
        listToFilter = list
        // The dropdown shows the list's items in the given order; an empty list gives an empty
        // dropdown.
        val adapter: ArrayAdapter<String> = ArrayAdapter(
            context,
            R.layout.hello_spinner_dropdown_item,
            listToFilter
        )
        input.setAdapter(adapter)
    }

    fun setOnSpinnerItemClicked(callback: OnSpinnerItemClickListener) {
        // The callback is not used.
    }

    fun setHint(description: String) {
        input.hint = description
    }


}
