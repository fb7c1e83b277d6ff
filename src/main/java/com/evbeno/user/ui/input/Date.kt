/*
 * Date input whose setupInput turns masking off, sets a date-time keyboard, and pre-fills the
 * current date as a two-digit day, two-digit month and four-digit year separated by dashes, in the
 * DateUtils locale.
 */
package com.evbeno.user.ui.input

import android.content.Context
import android.text.InputType
import app.helpers.DateUtils
import java.text.SimpleDateFormat

class Date : HelloInput {
  constructor(context: Context) : super(context)

  override fun setupInput() {
    inputType = InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_TIME

    password = false

    val currentTime = System.currentTimeMillis()
    DateUtils.now().timeInMillis = currentTime
    val simpleDateFormatter = SimpleDateFormat("dd-MM-yyyy", DateUtils.locale())
    val formattedDateTime = simpleDateFormatter.format(DateUtils.now().time)
    helloEt.setText(formattedDateTime)
  }
}
