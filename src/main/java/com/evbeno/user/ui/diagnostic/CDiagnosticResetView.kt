/*
 * Builds a card with date and kilometre inputs, an image navigator, a vertical pager, an
 * attach-invoice icon and an accept button, and passes the two button clicks on to listeners the
 * host assigns. initView inflates the layout, looks up the child views, attaches the root and then
 * wires the clicks. Listeners are read when a click happens, so they can be assigned before or
 * after initView. The dialog is only created here, and showing it is left to callers.
 */
package com.evbeno.user.ui.diagnostic

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.evbeno.user.R
import com.evbeno.user.ui.CustomView
import com.evbeno.user.ui.images.ImageNavigatorView
import fr.castorflex.android.verticalviewpager.VerticalViewPager
import wq.InfoDialogFragment
import yc.GsonProvider

class CDiagnosticResetView(context: Context): CustomView(context) {

    interface OnBtnAceptarClickListener {
        fun onAccept(view: View, date: String, km: String)
    }

    interface OnBtnAttachInvoiceClickListener {
        fun onClick(view: View)
    }

    var etDate: TextInputEditText? = null
    private var etKm: TextInputEditText? = null
    var imageNavigatorView: ImageNavigatorView ? = null
    var verticalViewPager: VerticalViewPager ? = null

    private var btnAttachInvoice: ImageView? = null

    var btnAceptar: MaterialButton? = null

    /**
     * Created when the view is constructed, with the attach-invoice prompt text, and marked not
     * cancelable.
     */
    val dialog = InfoDialogFragment.instance(context.getString(R.string.attach_invoice_from)
        , isCancelable = false)

    internal var gson: Gson = GsonProvider.instance()

    var onBtnAceptarClickListener: OnBtnAceptarClickListener? = null
    var onBtnAttachInvoiceClickListener: OnBtnAttachInvoiceClickListener? = null

    override fun initView() {
        super.initView()

        // The layout is inflated with attachToRoot false, so it must be added by hand with addView
        // further down.
        layoutInflater?.inflate(R.layout.cdiagnostic_card_reset_view
            , rootView as ViewGroup, false).also {
            viewRoot = it
        }

        // Each lookup leaves its field null if the id is absent from the layout, and the click
        // wiring below uses safe calls for that reason.
        viewRoot!!.apply {
            etDate = findViewById(R.id.etDate)
            val tilDate: TextInputLayout? = findViewById(R.id.tilDate)

            etKm = findViewById(R.id.etKm)
            val tilKm: TextInputLayout? = findViewById(R.id.tilKm)

            imageNavigatorView = findViewById(R.id.imageNavigatorView)

            verticalViewPager = findViewById(R.id.verticalViewPager)

            btnAttachInvoice = findViewById(R.id.btnAttachInvoice)

            btnAceptar = findViewById(R.id.btnAccept)
        }

        addView(viewRoot)

        btnAceptar?.setOnClickListener {
            // Both fields are read and trimmed at click time, so ' 12500 ' arrives as '12500' and
            // an empty field arrives as an empty string.
            onBtnAceptarClickListener?.onAccept(it, etDate?.text.toString().trim(), etKm?.text.toString().trim())
        }

        btnAttachInvoice?.setOnClickListener {
            onBtnAttachInvoiceClickListener?.onClick(it)
        }
    }
}
