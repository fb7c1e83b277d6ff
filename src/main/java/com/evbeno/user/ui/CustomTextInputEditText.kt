package com.evbeno.user.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.Log
import android.util.Patterns
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.evbeno.user.R
import i1.c_2
import listeners.FieldEventListener
import utils.KeyboardUtils
import utils.Validator
import widgets.DatePickerFragment
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

/*
ta: typedArray var used to help loading custom properties
TAG: class name used as Tag
PIN: if property PIN has been loaded during XML inflating, used to apply 4 digit filter in CTIET
CTIET_ERROR: if property CTIET_ERROR has been inflated, used to handle the error mode value
REQUIRED: if property required has been inflated, an empty input shows the required error
type: if property CTIET type has been inflated, the CTIET type will change its input type
            0: mail
            1: numeric
            2: password
            3: not editable by keyboard
            4: not editable by keyboard
            else: plain text
listener: var used to assign the listener to the date picker
INPUTTYPEPASSWORD: input type value 129 for text passwords
errorColors: color used for both CTIET and TIL, error color scheme
primaryColors: color used for both CTIET and TIL, normal color scheme
textColors: color used for both CTIET and TIL, another normal color scheme
startIcons: List containing the drawable icons for the CTIET startIcon in NOFOCUS, FOCUS and ERROR states
*/

class CustomTextInputEditText : CustomView {

    companion object {
        const val NO_VALUE = 0
    }

    lateinit var til: TextInputLayout
    lateinit var et: TextInputEditText
    /**
     * Recycled in the finally block of the two-argument constructor, so it can only be read there.
     */
    val ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTextInputEditText, 0, 0)// Typed array de los atributos

    val TAG = "CustomTextInputEditText" // nombre de la clase como Tag
    var pin = false
    var CTIET_ERROR: String? = null // Tipo de error a verificar
    var required = false // Tipo de required a verificar
    var type: String? = null // Tipo de contenido a cargar
    private var listener: FieldEventListener? = null
    val INPUTTYPEPASSWORD: Int = 129
    private val errorColors = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(
            context.resources.getColor(R.color.redBackgroundColor),
            context.resources.getColor(R.color.redBackgroundColor)
        )
    )
    private val primaryColors = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(
            context.resources.getColor(R.color.primaryColor),
            context.resources.getColor(R.color.primaryColor)
        )
    )
    private val textColors = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(
            context.resources.getColor(R.color.darkTextColor),
            context.resources.getColor(R.color.darkTextColor)
        )
    )
    var initStartDrawable: Drawable? = null
    var startIcons: List<Drawable>? = null
    var inputType: Int? = null
    fun getText(): Editable? {
        return et.text
    }

    fun applyStartIcon(drawable: Drawable?) {
        /*
        Si ya hay un drawable cargado, este se borra antes de cargar el nuevo
        */
        if (til.startIconDrawable != null) {
            til.startIconDrawable = null
            til.startIconDrawable = drawable
        } else {
            til.setStartIconDrawable(drawable)
            til.endIconContentDescription = "MAGNIFIER"
            til.setStartIconTintMode(PorterDuff.Mode.DST)
        }
    }

    fun loadStartIcons(@DrawableRes drawableNoFocus: Int, @DrawableRes drawableFocus: Int, @DrawableRes drawableError: Int) {
        // All three drawables must resolve, or the !! throws. Order matters: applyState reads
        // index 0 for NOFOCUS, 1 for FOCUS and 2 for ERROR.
        startIcons =
            arrayListOf(c_2.b(this.context,drawableNoFocus)!!, c_2.b(this.context,drawableFocus)!!, c_2.b(this.context,drawableError)!!)
        applyState(FocusState.NOFOCUS)
    }

    private class DatePickerCallback(val pattern:String,val owner:CustomTextInputEditText) : DatePickerFragment.OnDateSetListener{
        override fun onDateSet(date: Date) {
            // obtencion de DateTimeFormatter desde el pattern
            val formatter = DateTimeFormatter.ofPattern(pattern, Locale.UK)
            // The day is taken in the system default zone. The field shows it in the caller's
            // pattern with UK locale, but the listener always gets ISO_DATE form whatever that
            // pattern is.
            val dateLocal: LocalDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
            owner.et.setText(formatter.format(dateLocal))
            // transformamos la fecha a ISO sin importar el pattern
            val dateISO = DateTimeFormatter.ISO_DATE.format(dateLocal)
            // listener is null until setupDatePicker runs; in that case only the text changes.
            owner.listener?.pSHandler(owner, mapOf("date" to dateISO))
        }
    }

    /**
     * Codes here are CTIET_ERROR values, not the type attribute. A code with no branch, such as
     * "5", leaves the error state as it is.
     */
    fun validate(type:String,input:String) { // validación de entrada
        when(type){
            "-1" -> {
                setErrorState(input.trim().isEmpty(),context.getString(R.string.required))
            }
            "0" -> {
                val error: Boolean = Validator.hasNoNumber(input)
                setErrorState(error,context.getString(R.string.til_nonumber))
            }

            "1" -> {
                val error: Boolean = !Validator.isValidNif(input)
                setErrorState(error,context.getString(R.string.til_invalidNIF))
            }
            "2" -> {
                var regExMatch: String? = null
                for(elm in resources.getStringArray(R.array.available_plate_formats)){
                    // Joins all formats into one alternation, for example ["A", "B"] becomes
                    // "A|B".
                    regExMatch = if(regExMatch != null) regExMatch!!.plus("|$elm") else elm
                }
                val plateRegEx: java.util.regex.Pattern = java.util.regex.Pattern.compile(regExMatch)
                Log.e("plateIsWrong","${input} ${!plateRegEx.matcher(input.trim().uppercase(Locale.getDefault())).matches()}")
                // The input is trimmed and uppercased before matching, and matches() needs the
                // whole string to fit one format.
                val error:Boolean = !plateRegEx.matcher(input.trim().uppercase(Locale.getDefault())).matches()
                setErrorState(error,context.getString(R.string.til_invalidPlate))
            }

            "3" -> {
                val namePattern =
                    "(^[A-ZÁÉÍÓÚ]([a-zñáéíóú]+)+)(\\s[A-ZÁÉÍÓÚ]([a-zñáéíóú]+)+)?$"
                // Error only when both checks hold.
                val error:Boolean = Validator.hasNoNumber(input) && !java.util.regex.Pattern.matches(namePattern,input)
                setErrorState(error,context.getString(R.string.til_invalidName))
                // A non-blank name is written back with setText, which fires doAfterTextChanged. A
                // blank required field overrides the result above with the required message.
                if((input.trim().length > 0)){
                    // se capitalizan las palabras del nombre
                    et.setText(if(rt.a_2.a(input)) input else wt.a_2.b(input.lowercase(Locale.getDefault()),null))
                }else{
                    if(required){
                        setErrorState(true,context.getString(R.string.required))
                    }
                }
            }

            "4" -> {
                if((input.trim().length > 0)) {
                    // Blank input is checked only for required; blank and not required leaves the
                    // previous state.
                    setErrorState(!Patterns.EMAIL_ADDRESS.matcher(input.trim()).matches(),context.getString(R.string.til_invalidEMail))
                }else{
                    //insert required message
                    if(required){
                        setErrorState(true,context.getString(R.string.required))
                    }
                }
            }

            "6" -> {
                if((input.trim().length > 0)) {
                    // Length counts untrimmed characters, so 8 is the minimum. Type "2" fields cap
                    // input at 16, leaving 8 to 16.
                    setErrorState(input.length < 8,context.getString(R.string.password_invalid))
                }else{
                    if(required){
                        setErrorState(true,context.getString(R.string.required))
                    }
                }
            }
            "7" -> {
                if((input.trim().length > 0)){
                    // An error needs both conditions: a length other than 4 and the Validator
                    // result.
                    setErrorState(input.length != 4 && !Validator.hasNoNumber(input),context.getString(R.string.must_minimum_four_numbers))
                }else{
                    if(required){
                        setErrorState(true,context.getString(R.string.required))
                    }
                }
            }
        }
    }

    /**
     * A null startIcons skips the icon step in every state. ERROR leaves the hint alone, because
     * setErrorState sets it.
     */
    fun applyState(state: FocusState){
        when(state){
            FocusState.NOFOCUS ->{
                applyPasswordToggleTint(textColors)
                startIcons?.get(0)?.let { drawable->
                    applyStartIcon(drawable)
                    til.startIconTintList = textColors
                }
                til.setDefaultHintTextColor(textColors) // changes hint color when unfocused
                et.background = c_2.b(this.context,R.drawable.selector_custom_textinput_edittext)
            }
            FocusState.FOCUS ->{
                startIcons?.get(1)?.let { drawable ->
                    til.startIconTintList = primaryColors
                    applyStartIcon(drawable)
                }
                applyPasswordToggleTint(primaryColors)
                // Restores the hint that setErrorState may have replaced with an error message.
                til.hint = initHint
                til.setDefaultHintTextColor(primaryColors) // changes hint color when focused
                et.background = c_2.b(this.context, R.drawable.selector_custom_textinput_edittext)
            }
            FocusState.ERROR ->{
                startIcons?.get(2)?.let { drawable ->
                    til.startIconTintList = errorColors
                    applyStartIcon(drawable)
                }
                et.background = c_2.b(this.context,R.drawable.custom_textinput_edittext_error)
                applyPasswordToggleTint(errorColors)
            }
        }
    }

    fun applyPasswordToggleTint(list:ColorStateList){
        // Only fields whose type attribute is "2" get the visibility toggle.
        if(type == "2"){
            til.isPasswordVisibilityToggleEnabled = true
            til.setEndIconTintList(list)
        }
    }
    /*Datepicker logic*/
    fun setupDatePicker(listener:FieldEventListener, pattern:String, onlyFuture:Boolean){
        KeyboardUtils.hideKeyboard(context,this)
        // The dialog is only created and kept in calenadLoaded; this method does not show it.
        DatePickerFragment.newInstance(DatePickerCallback(pattern,this),onlyFuture).also { datepeakerDlg->
            currentDatePattern = pattern
            calenadLoaded = datepeakerDlg
            this.listener = listener
        }
    }
    var calenadLoaded:DatePickerFragment? = null

    /**
     * Reading this before setupDatePicker runs throws.
     */
    lateinit var currentDatePattern:String

    fun setErrorState(error:Boolean,errorMessage:String){ // Maneja los estados de un CTIET si la entrada es valida o no
        // The layout's error mode is on only while error is true.
        til.isErrorEnabled = error // nos aseguramos de que el til solo estará en rojo cuando sea un error que hay que reparar
        if (error) {
            applyState(FocusState.ERROR)
            // An empty message falls back to initHint.
            til.hint = errorMessage.ifEmpty { initHint } // load + errorText
            til.setHintTextAppearance(R.style.TIL_TextErrorColor)
            til.setDefaultHintTextColor(errorColors)
            // An empty field gets a single space. The text listener treats " " as ERROR, so the
            // red state survives instead of switching to FOCUS. Validation trims it back to blank.
            if (et.text.toString().isEmpty())
                et.setText(" ")
            et.setHintTextColor(errorColors) // set color cuando está error hint
            et.background = c_2.b(this.context,R.drawable.custom_textinput_edittext_error) // fondo de error
            et.setCompoundDrawablesWithIntrinsicBounds(null, null, c_2.b(context, R.drawable.ic_alert_reverted), null)
        } else {
            til.hint = initHint
            til.setHintTextAppearance(R.style.TIL_NoText)
            et.setHintTextColor(primaryColors)
            et.background =
                c_2.b(this.context,R.drawable.selector_custom_textinput_edittext)
            et.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    var initHint: String = ""
    fun setInitialHint(initHint:String){
        this.initHint = initHint
        til.hint = initHint
    }

    fun setText(text:String?){ // Establecer el texto de entrada
        // Null or empty clears the text and colors the hint red without entering the error state.
        // Any other text clears the error first.
        if(text == null || text.isEmpty()){
            et.setHintTextColor(errorColors)
            et.setText("")
        }else{
            setErrorState(false,"")
            et.setText(text)
        }
    }

    fun setInputType(type:Int){
        et.inputType = type
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context,R.layout.edit_text_view,this).also {
            til = it.findViewById(R.id.til)
            et = it.findViewById(R.id.et)
        }

        attrs?.run {
            try {
                // Indices are positions in R.styleable.CustomTextInputEditText and must follow its
                // declaration order.
                initHint = ta.getString(0) ?: ""
                pin = ta.getBoolean(6,false)
                CTIET_ERROR = ta.getString(5)
                required = ta.getBoolean(7,false)
                val onBlurFocus = ta.getBoolean(2,false)
                type = ta.getString(8)
                val endIcon = ta.getDrawable(3)
                val startIcon = ta.getDrawable(4)

                // apply endIcon
                if(endIcon != null){
                    til.endIconMode = TextInputLayout.END_ICON_CUSTOM
                    til.endIconDrawable = endIcon
                    til.endIconContentDescription = "MAGNIFIER"
                    til.setEndIconTintMode(android.graphics.PorterDuff.Mode.DST)
                }
                // apply startIcon
                if(startIcon != null){
                    applyStartIcon(startIcon)
                }
                if(initHint.isNotEmpty()){
                    // init arg hint
                    setInitialHint(initHint)
                }

                // handles focus and blur at the same time when CTIET_ERROR is set
                if(!CTIET_ERROR.isNullOrEmpty()) {
                    et.setOnFocusChangeListener { _, isFocus ->
                        if(onBlurFocus){
                            if(!isFocus){ // we haven't focus, meaning we left CTIET
                                // With onBlurFocus, validation runs 250 ms after focus is lost, on
                                // the main looper, against the text at that moment.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    validate(CTIET_ERROR!!,et.text.toString())
                                },250)
                            }else{
                                applyState(FocusState.FOCUS)
                            }
                        }else{
                            if(isFocus){
                                applyState(FocusState.FOCUS)
                            }else{
                                validate(CTIET_ERROR!!,et.text.toString())
                            }
                        }
                    }

                    til.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                        // handles the FOCUS event only for TIL edge
                        if (hasFocus) applyState(FocusState.FOCUS) else applyState(
                            FocusState.NOFOCUS
                        )
                    }
                    // focus listener applied during CTIET loading at XML Inflate
                    et.doAfterTextChanged {
                        val text = it.toString()
                        // " " is the placeholder from setErrorState. Any other non-empty text
                        // typed while focused clears the error.
                        if (text == " ") {
                            applyState(FocusState.ERROR)
                        } else if (text.isNotEmpty() && et.hasFocus()) { // al escribir se vuelve al estado de foco
                            setErrorState(false, "")
                            applyState(FocusState.FOCUS)
                        }
                    }
                }
                when (type) {
                    "0" -> {
                        // The email type also forces validation code "4".
                        et.inputType = 524321
                        CTIET_ERROR = "4"
                    }
                    "1" -> {
                        et.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                        // A numeric password variation with no transformation shows the digits.
                        // With pin set, input stops at 4 characters.
                        et.transformationMethod = null // keeps the digits visible
                        if (pin) et.filters =
                            arrayOf<InputFilter>(InputFilter.LengthFilter(4))
                    }
                    "2" -> {
                        et.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                        et.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(16))
                        applyPasswordToggleTint(textColors)
                    }
                    "4" -> {
                        // Without a key listener the keyboard cannot type, so text comes only from
                        // setText, for example the date picker.
                        et.keyListener = null
                    }
                    "3" -> {
                        et.keyListener = null
                    }
                    "-1" -> {
                        et.inputType = InputType.TYPE_CLASS_TEXT
                    }
                    else ->{
                        et.inputType = InputType.TYPE_CLASS_TEXT
                    }
                }
            } finally {
                // Runs even if reading an attribute throws. After this ta must not be read.
                ta.recycle()
            }
        }
    }

    enum class FocusState {
        NOFOCUS, FOCUS, ERROR
    }
}
