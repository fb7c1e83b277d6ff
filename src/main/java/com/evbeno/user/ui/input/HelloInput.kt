/*
 * Base class for the form inputs: it inflates a text-field layout, applies XML attributes and lets
 * a subclass adjust hint, title and type through setupInput and configureInput. The attribute
 * constructor runs these steps in a fixed order. The focus listener then drives validation through
 * the subclass isValid and showError, which come back into showErrorState and setNewState. Fields
 * such as initText, inputType and password are shared, and subclasses overwrite them before the
 * base copies them to the views.
 */
package com.evbeno.user.ui.input

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.input.InputState
import app.ui.input.LogicEditorActionListener
import app.ui.input.LogicTextWatcher
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.evbeno.user.R
import com.evbeno.user.ui.CustomView
import res.styleable.StyleableAttrs

abstract class HelloInput : CustomView {
  open var inputType: Int = InputType.TYPE_CLASS_TEXT
  private var enabled: Boolean = true
  private lateinit var helloTil: TextInputLayout
  lateinit var helloEt: TextInputEditText
  private lateinit var ivStartIcon: ImageView
  private lateinit var tvTitle: TextView
  var initText: String = ""
  var title: String = ""
  var maxLength: Int = Int.MAX_VALUE
  /**
   * This is read only in onFocusChanged: a required field left empty gets the generic required
   * error on blur.
   */
  private var requiredField: Boolean = false
  var password: Boolean = false
  private var startIconDrawable: Drawable? = null

  companion object {
    const val DEFAULT_FLAG = 0

    @JvmStatic
    fun applyState(
      input: HelloInput,
      state: InputState
    ) {
      with(input) {
        setNewState(state)
      }
    }

    @JvmStatic
    fun onFocusChanged(
      inputView: HelloInput,
      hasFocus: Boolean
    ) {
      when {
        hasFocus -> {
          inputView.setNewState(InputState.FOCUS)
          resetError(inputView, false)
        }
        // The checks run in order, so an empty required field reports the required message before
        // isValid is asked. For example, a Password holding abc fails isValid (3 < 8) and, being
        // non-empty, gets showError with an empty message, which the subclass replaces with its
        // own string.
        inputView.requiredField && inputView.getInputText().isEmpty() -> {
          val error = inputView.context.getString(R.string.err_required_generic)
          inputView.showError(error)
        }

        !inputView.isValid() && inputView.getInputText().isNotEmpty() -> inputView.showError("")
        else -> {
          inputView.setNewState(InputState.NOFOCUS)
          with(inputView.helloTil) {
            if (isErrorEnabled) {
              setDefaultHintTextColor(InputState.ERROR.colors)
            }
          }
        }
      }
    }

    @JvmStatic
    fun resetError(
      inputView: HelloInput,
      state: Boolean
    ) = inputView.showErrorState("", state)
  }

  /**
   * The base rule accepts only empty text; Email, PIN, Password and Text override it.
   */
  open fun isValid() = getInputText().isEmpty()

  protected constructor(
    context: Context,
    c: AttributeSet?
  ) : super(context, c, 0, 0) {
    attrs = c

    initInflater()

    val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.cardAttrs, 0, 0)

    inputType = InputType.TYPE_CLASS_TEXT
    enabled = true
    initText = ""
    title = ""
    maxLength = Int.MAX_VALUE
    View.inflate(context, R.layout.structural_input_material_design_style_2, this).apply {
      helloTil = findViewById(R.id.helloTil)
      helloEt = findViewById(R.id.helloEt)
      ivStartIcon = findViewById(R.id.ivStartIcon)
      tvTitle = findViewById(R.id.tvTitle)

      c?.let {
        try {
          with(helloEt) {
            setImeOptions(typedArray.getInt(1, 0))
          }

          // Int.MAX_VALUE marks "no limit": the attribute at index 0 uses the same default, and
          // only another value installs a LengthFilter further down.
          if (maxLength == Int.MAX_VALUE) {
            maxLength = typedArray.getInt(0, Int.MAX_VALUE)
          }
          initText =
            typedArray.getString(3) ?: context.getString(R.string.prompt_form_details)
          requiredField = typedArray.getBoolean(6, false)
          password = typedArray.getBoolean(5, false)
          enabled = typedArray.getBoolean(4, true)
          startIconDrawable = typedArray.getDrawable(2)
          title = typedArray.getString(7).orEmpty()
        } finally {
          typedArray.recycle()
        }
      }

      // setupInput runs after the attributes are read, so values a subclass assigns there override
      // the XML ones before they are copied to the views below. Examples are PIN's hint and Time's
      // title.
      setupInput()

      tvTitle.text = title
      ivStartIcon.setImageDrawable(startIconDrawable)

      helloEt.apply {
        hint = this@HelloInput.initText
        if (this@HelloInput.maxLength != Int.MAX_VALUE) {
          filters = arrayOf<InputFilter>(InputFilter.LengthFilter(this@HelloInput.maxLength))
        }
      }

      helloTil.isHintEnabled = false

      // Password mode overrides whatever inputType setupInput chose, forcing a masked text type
      // with the visibility toggle.
      if (this@HelloInput.password) {
        helloTil.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        helloEt.apply {
          this.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
          transformationMethod = PasswordTransformationMethod()
        }
      } else {
        helloTil.endIconMode = TextInputLayout.END_ICON_NONE
        this@HelloInput.helloEt.inputType = this@HelloInput.inputType
      }

      // This hook runs last, after inputType and filters are on the edit text, so a subclass can
      // replace them; PIN uses it to restore its numeric type and 4-character limit.
      configureInput()

      helloEt.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(this@HelloInput, hasFocus) }
    }
  }

  protected open fun configureInput() {}

  /**
   * This constructor only resets the field defaults; it inflates no layout and calls neither
   * setupInput nor configureInput.
   */
  constructor(
    context: Context
  ) : super(context) {
    val typedArray =
      context.obtainStyledAttributes(attrs, StyleableAttrs.cardAttrs, 0, 0)

    with(typedArray) {
      inputType = InputType.TYPE_CLASS_TEXT
      enabled = true
      initText = ""
      title = ""
      maxLength = Int.MAX_VALUE
    }
  }

  /**
   * Tints the start icon and title with the state's colours; a disabled input keeps the DISABLED
   * hint colour whatever state is passed.
   */
  private fun setNewState(state: InputState) {
    with(ivStartIcon) {
      setColorFilter(state.colors.defaultColor)
    }

    state.colors.run {
      tvTitle.setTextColor(this)
      with(helloTil) {
        setHintTextAppearance(R.style.HelloInput_Hint)
        setDefaultHintTextColor(if (enabled) this@run else InputState.DISABLED.colors)
      }
    }
  }

  /**
   * The text is trimmed, so whitespace-only text counts as empty in the validity and required
   * checks that use it.
   */
  open fun getInputText(): String = helloEt.text.toString().trim()

  /**
   * JvmName gives the getter its own JVM name, since the default getInputText would clash with the
   * function above.
   */
  val inputText: String @JvmName("inputTextValue") get() = getInputText()

  open fun showError(errorMessage: String) {
    showErrorState(errorMessage, true)
  }

  fun showErrorState(
    errorMessage: String,
    state: Boolean
  ) {
    with(helloTil) {
      this.isErrorEnabled = state
      if (state) {
        val errorState = InputState.ERROR
        this@HelloInput.setNewState(errorState)
        error = errorMessage
        setHintTextAppearance(R.style.HelloInput_ErrorHint)
        setDefaultHintTextColor(errorState.colors)
        val sequence = helloEt.text.toString()
        // With empty text the field shows initText as its hint, or else gets a single space, which
        // getInputText trims back to empty.
        if (sequence.isEmpty()) {
          if (initText.isNotEmpty()) {
            helloEt.hint = this@HelloInput.initText
          } else {
            helloEt.setText(" ")
          }
        }
      } else {
        setHintTextAppearance(R.style.HelloInput_Hint)
        setDefaultHintTextColor(InputState.NOFOCUS.colors)
      }
    }
  }

  protected abstract fun setupInput()

  open fun setOnTextChangedListener(logicToExecute: () -> Unit) =
    helloEt.addTextChangedListener(LogicTextWatcher(onTextChanged = logicToExecute, this))

  open fun setImeClickListener(logicToExecute: () -> Unit) =
    helloEt.setOnEditorActionListener(LogicEditorActionListener(logicToExecute))

  /**
   * Null or empty input clears the text but leaves any error showing; real text clears the error
   * first, then shows the no-focus colours.
   */
  open fun setInputText(inputText: String?) {
    if (inputText.isNullOrEmpty()) {
      helloEt.setText("")
    } else {
      resetError(this, false)
      helloEt.setText(inputText)
      setNewState(InputState.NOFOCUS)
    }
  }
}
