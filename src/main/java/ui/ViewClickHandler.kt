/*
 * Handles clicks either by putting a loading button into its busy state and forwarding the click,
 * or by clearing a signature pad and rebuilding its drawing surface.
 */
package ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.view.View
import android.view.View.OnClickListener
import app.consent.SignatureFragment
import com.evbeno.user.ui.HelloLoadingButton
import android.widget.ImageView
import signature.FooterBinding

/**
 * id picks the branch and the casts: 0 expects a HelloLoadingButton and an OnClickListener, any
 * other value the signature footer and a SignatureFragment.
 */
class ViewClickHandler(
    private val id: Int,
    private val mClickListener: Any,
    private val mListener: Any
) : OnClickListener {

    override fun onClick(v: View) {
        when (id) {
            HELLO_LOADING_BUTTON_ID -> {
                val button = mClickListener as HelloLoadingButton
                val clickListener = mListener as OnClickListener
                // Forwarding only while not loading means repeated taps reach the listener once
                // until loading is set back to false; the button is also made unclickable.
                if (!button.loading) {
                    button.loading = true
                    button.button.setText(button.loadingText)
                    button.progressBar.visibility = View.VISIBLE
                    button.button.isClickable = false
                    clickListener.onClick(v)
                }
            }

            else -> {
                // reset the signature area to an empty bitmap
                val binding = mClickListener as FooterBinding
                val image = binding.signatureImage as ImageView
                val clickListener = mListener as SignatureFragment
                // Sized from the image view's current size; createBitmap throws
                // IllegalArgumentException if the view has not been laid out and its width or
                // height is 0.
                clickListener.bitmap = Bitmap.createBitmap(
                    image.width,
                    image.height,
                    Bitmap.Config.ARGB_8888
                )
                clickListener.path = Path()
                // The canvas must be rebuilt over the new bitmap, otherwise later strokes would
                // still draw into the old one.
                clickListener.canvas = Canvas(clickListener.bitmap)
                image.setImageBitmap(clickListener.bitmap)
                clickListener.canvas?.drawPath(clickListener.path, clickListener.paint)
                image.invalidate()
                // Called last so the fragment sees the new empty bitmap and path.
                clickListener.updateSubmitState()
            }
        }
    }

    companion object {

        const val HELLO_LOADING_BUTTON_ID = 0
    }
}
