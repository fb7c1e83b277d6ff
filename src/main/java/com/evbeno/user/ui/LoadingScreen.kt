package com.evbeno.user.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.evbeno.user.R
import i1.c_2

/**
 * Pantalla de carga con un placeholder, un título y un mensaje
 */
class LoadingScreen : CustomView {

    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private var actionButton: TextView? = null
    var ivPlaceholder: ImageView? = null

    companion object {
        const val DEFAULT_VISIBILITY = 0
    }
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initView() {
        super.initView()
        // Inflated without attaching, then added once through addView below.
        viewRoot = layoutInflater?.inflate(R.layout.loading_screen, rootView as ViewGroup, false)

        // Se enlaza la vista a los campos de los elementos de Loading
        viewRoot!!.run {
            ivPlaceholder = findViewById<ImageView>(R.id.ivPlaceholder)
            titleView = findViewById<TextView>(R.id.tvTitle)
            messageView = findViewById<TextView>(R.id.tvMessage)
            actionButton = findViewById<TextView>(R.id.btnAction)
        }
        // Se agrega al padre
        addView(viewRoot)
    }

    /**
     * A null resource id throws here.
     */
    fun setPlaceholder(@DrawableRes res: Int?) = setPlaceholder(c_2.b(context,res!!))

    fun setPlaceholder(drawable: Drawable?) {
        // Setters post to viewRoot, so they take effect after pending layout work. Before
        // initView, viewRoot is null and the call does nothing.
        viewRoot?.post {
            ivPlaceholder?.setImageDrawable(drawable)
        }
    }
    /*
    Imprime un título
    */
    fun setTitle(title: String) {
        viewRoot?.post {
            titleView?.text = title
        }
    }
    /*
    Imprime un mensaje
    */
    fun setMessage(message: String) {
        viewRoot?.post {
            messageView?.text = message
        }
    }
    /*
    Carga título y mensaje, y oculta el botón de acción
    */
    fun setTitleAndMessage(title: String, message: String) {
        setTitle(title)
        setMessage(message)
        // The button is hidden at once, while title and message are applied later by the posted
        // runnables.
        actionButton?.setVisibility(View.GONE)
    }

}
