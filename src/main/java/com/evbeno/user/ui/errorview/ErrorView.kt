/*
 * Builds an error panel from the view_error layout: both constructors inflate it into this view,
 * bind its image, texts and button, then read one styled attribute array and recycle it. Each part
 * is shown only when its attribute supplies content. Callers attach the button's behaviour
 * afterwards through setUpBtnAction.
 */
package com.evbeno.user.ui.errorview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.helpers.TextUtils2
import com.google.android.material.button.MaterialButton
import com.evbeno.user.R
import com.evbeno.user.ui.CustomView
import res.styleable.StyleableAttrs

class ErrorView : CustomView {
  private lateinit var ivError: ImageView
  private lateinit var ivEvbeNo: ImageView
  private lateinit var tvErrorTitle: TextView
  private lateinit var tvErrorBody: TextView
  private lateinit var btnAction: MaterialButton

  companion object {
    const val DEFAULT_FLAG = 0
  }

  constructor(
    context: Context
  ) : super(context, null, DEFAULT_FLAG) {
    initViews(context)
  }

  constructor(
    context: Context,
    c: AttributeSet?
  ) : super(context, c, DEFAULT_FLAG) {
    initViews(context)
  }

  private fun initViews(context: Context) {
    View.inflate(context, R.layout.view_error, this).apply {
      ivError = findViewById(R.id.lav_error)
      ivEvbeNo = findViewById(R.id.iv_evbeno)
      tvErrorTitle = findViewById(R.id.tv_error_title)
      tvErrorBody = findViewById(R.id.tv_error_body)
      btnAction = findViewById(R.id.btn_error_action)
      with(
        context.obtainStyledAttributes(
          attrs,
          StyleableAttrs.appBarAttrs,
          0,
          0
        )
      ) {
        ivError.apply {
          // The drawable at index 1 decides visibility and is read again only when present, so a
          // missing drawable hides the image instead of leaving it empty.
          isVisible = getDrawable(1) != null

          if (isVisible)
            setImageDrawable(getDrawable(1))
        }

        val showEvbeNoIcon = getBoolean(2, false)

        // The flag is inverted: with the attribute at index 2 absent or false the second icon
        // stays visible, and true hides it.
        ivEvbeNo.isVisible = !showEvbeNoIcon

        // A missing string at index 5 becomes empty, which hides the title; index 0 feeds the body
        // the same way.
        val errorTitle = getString(5) ?: ""

        tvErrorTitle.apply {
          isVisible = errorTitle.isNotEmpty()
          if (isVisible)
            text = TextUtils2.stripHtml(errorTitle)
        }

        val errorDescription = getString(0) ?: ""

        tvErrorBody.apply {
          isVisible = errorDescription.isNotEmpty()
          if (isVisible)
            text = TextUtils2.stripHtml(errorDescription)
        }

        // The button shows only when index 4 is true, and its label then comes from index 3, or
        // empty if that index is absent.
        val showBtnAction = getBoolean(4, false)

        btnAction.apply {
          isVisible = showBtnAction

          if (isVisible)
            text = getString(
              3,
            ) ?: ""
        }
        recycle()
      }
    }
  }

  /**
   * This replaces any earlier click listener, and it needs initViews to have run because btnAction
   * is lateinit.
   */
  fun setUpBtnAction(logic: () -> Unit) =
    btnAction.setOnClickListener { logic() }
}
