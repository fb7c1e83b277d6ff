/*
 * Time input whose setupInput pre-fills the field and its hint with the current time as HH:mm and
 * takes its title from a string resource. Entry is limited to 5 characters of digits and colon,
 * which fits one HH:mm value.
 */
package com.evbeno.user.ui.input

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import app.helpers.DateRangeUtils
import com.evbeno.user.R
import com.evbeno.user.core.App

class Time : HelloInput {
  constructor(context: Context) : super(context) {}

  override fun setupInput() {
    val millis = System.currentTimeMillis()
    val format = "HH:mm"
    val formattedDateTime = DateRangeUtils.formatMillis(format, millis)
    password = false

    initText = formattedDateTime
    title = App.holder.context.getString(R.string.txt_stats_time)

    with(helloEt) {
      filters =
        arrayOf(
          InputFilter.LengthFilter(5)
        )
      keyListener = DigitsKeyListener.getInstance("0123456789:")
      setText(formattedDateTime)
    }

    // inputType is only stored here; because password is false, the base copies it to the edit
    // text after setupInput.
    inputType = InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_TIME
  }
}
