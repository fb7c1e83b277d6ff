/*
 * Collects a finger-drawn signature and a consent tick, then hands the signature to
 * sendSignListener as a PNG data URI. onCreateView checks the layout and keeps the footer's
 * controls in binding, and onViewCreated wires them. The touch handler draws onto a bitmap that is
 * made on the first touch and sized to the image view. updateSubmitState is called from the touch
 * handler, the consent checkbox and the terms dialog's agree callback, and it enables submit only
 * when the box is ticked and the path is not empty. sendSignListener must be set before submit is
 * tapped.
 */
package app.consent

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.evbeno.user.R
import com.evbeno.user.ui.HelloLoadingButton
import databinding.DialogBinding
import java.io.ByteArrayOutputStream
import screen.ContentBinding
import signature.FooterBinding
import ui.ViewClickHandler

class SignatureFragment : BaseDialogFragment() {
    private var binding: ContentBinding? = null
    lateinit var viewRoot: LinearLayout
    /**
     * The caller must set this before submit is tapped; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sendSignListener: (String) -> Unit
    lateinit var bitmap: Bitmap
    var canvas: Canvas? = null
    var paint = Paint()
    var path = Path()
    /**
     * The bitmap is created on the first touch rather than in onViewCreated, so the image view
     * already has its laid-out width and height. This flag keeps that creation to a single time.
     */
    private var bitmapInitialized = false
    var termsAndConditions = ""
    /**
     * Built on the first tap of the terms link, copying termsAndConditions at that moment, so
     * later changes to that field never reach the dialog. Agreeing runs updateSubmitState again.
     */
    private val termsDialog by lazy {
        TermsDialogFragment.newInstance(termsAndConditions) {
            updateSubmitState()
        }
    }

    companion object {}

    // Binds the layout's views, failing on the first missing required view
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layoutView = inflater.inflate(R.layout.dialog_signature, container, false)
        // As in the month picker, each id is set just before its lookup. Footer children are
        // searched inside footerView and reported by the second throw. The header is checked only
        // after the whole footer has been found.
        var missingId = R.id.footer
        val footerView = ViewBindings.findChildViewById<View>(layoutView, R.id.footer)
        if (footerView != null) {
            var missingFooterId = R.id.signatureSubmit
            val submitBtn = ViewBindings.findChildViewById<HelloLoadingButton>(footerView, R.id.signatureSubmit)
            if (submitBtn != null) {
                missingFooterId = R.id.signatureConsent
                val individual = ViewBindings.findChildViewById<MaterialCheckBox>(footerView, R.id.signatureConsent)
                if (individual != null) {
                    missingFooterId = R.id.signatureArea
                    if ((ViewBindings.findChildViewById<ConstraintLayout>(footerView, R.id.signatureArea)) != null) {
                        missingFooterId = R.id.signatureClear
                        val clear = ViewBindings.findChildViewById<MaterialButton>(footerView, R.id.signatureClear)
                        if (clear != null) {
                            missingFooterId = R.id.signatureImage
                            val signatureImage = ViewBindings.findChildViewById<ImageView>(footerView, R.id.signatureImage)
                            if (signatureImage != null) {
                                missingFooterId = R.id.signatureLabel
                                val labelText = ViewBindings.findChildViewById<TextView>(footerView, R.id.signatureLabel)
                                if (labelText != null) {
                                    missingFooterId = R.id.signatureTermsLink
                                    val termsLink = ViewBindings.findChildViewById<TextView>(footerView, R.id.signatureTermsLink)
                                    if (termsLink != null) {
                                        missingFooterId = R.id.signatureTitle
                                        if ((ViewBindings.findChildViewById<TextView>(footerView, R.id.signatureTitle)) != null) {
                                            val viewBinding = FooterBinding(submitBtn, individual, clear, signatureImage, labelText, termsLink)
                                            val headerView = ViewBindings.findChildViewById<View>(layoutView, R.id.header)
                                            if (headerView != null) {
                                                DialogBinding.bind(headerView)
                                                val rootLayout = layoutView as LinearLayout
                                                this.binding = ContentBinding(rootLayout, viewBinding)
                                                viewRoot = rootLayout
                                                return rootLayout
                                            }
                                            missingId = R.id.header
                                            throw NullPointerException("Missing required view with ID: " + layoutView.resources.getResourceName(missingId))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + footerView.resources.getResourceName(missingFooterId))
        }
        throw NullPointerException("Missing required view with ID: " + layoutView.resources.getResourceName(missingId))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val footer = binding!!.footer as FooterBinding
        with(footer) {
            (clear as MaterialButton).setOnClickListener(ViewClickHandler(1, footer, this@SignatureFragment))
            (termsLink as TextView).setOnClickListener {
                // The same fragment instance is reused, so showing it again while it is already
                // added is skipped. With no activity, the tap does nothing.
                if (!termsDialog.isAdded) {
                    val fragmentManager = activity?.supportFragmentManager
                    if (fragmentManager != null) {
                        termsDialog.show(fragmentManager, "")
                    }
                }
            }
            (signatureImage as ImageView).setOnTouchListener { v, event ->
                if (!bitmapInitialized) {
                    // The bitmap matches the view's size, so touch coordinates map straight to
                    // bitmap pixels and the strokes line up with the finger.
                    bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
                    canvas = Canvas(bitmap)
                    path = Path()
                    paint = Paint().apply {
                        isAntiAlias = true
                        color = ContextCompat.getColor(viewRoot.context, R.color.colorActionGroupTextDim)
                        style = Paint.Style.STROKE
                        strokeJoin = Paint.Join.ROUND
                        strokeWidth = 6f
                    }
                    (signatureImage as ImageView).setImageBitmap(bitmap)
                    bitmapInitialized = true
                }
                val x = event.x
                val y = event.y
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // A down event only starts a new sub-path, so separate strokes are not
                        // joined by a line.
                        path.moveTo(x,y)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        path.lineTo(x,y)
                        // The whole path, earlier strokes included, is drawn onto the bitmap again
                        // on each move.
                        canvas?.drawPath(path, paint)
                        // Invalidating the fragment's root view makes the image view redraw the
                        // bitmap it shows.
                        requireView().invalidate()
                    }
                }
                updateSubmitState()
                // Returning true consumes the down event, so the view keeps receiving the move
                // events of the gesture.
                true
            }
            (individual as MaterialCheckBox).setOnCheckedChangeListener(CheckedChangeListener(this@SignatureFragment, 0))
            (submitBtn as HelloLoadingButton).setButtonClickListener(View.OnClickListener {
                val listener = sendSignListener
                // Sends the signature as a PNG data URI without line breaks
                val stream = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                // Base64.DEFAULT wraps its output in lines, so the line-break removal below is
                // what makes the URI one unbroken string.
                val encoded = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
                listener.invoke("data:image/png;base64," + Regex("[\n\r]").replace(encoded, ""))
            })
        }
    }

    fun updateSubmitState() {
        // For example, a ticked box with no strokes drawn leaves submit disabled, and the first
        // move event then enables it, because lineTo makes the path non-empty.
        with(binding!!.footer as FooterBinding) {
            (submitBtn as HelloLoadingButton).setButtonEnabled((individual as MaterialCheckBox).isChecked && !path.isEmpty)
        }
    }
}
