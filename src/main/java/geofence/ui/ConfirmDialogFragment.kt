/*
 * Shows a confirmation dialog before a place is deleted. onCreateView inflates the layout, looks
 * up every required view and stores them in binding and viewRoot; onViewCreated reads both, so it
 * must run after onCreateView. onViewCreated shows a warning icon and the two delete texts, then
 * wires the confirm button to DialogClickListener type 0 and the cancel button to type 1. Type 0
 * calls deleteListener and type 1 dismisses this dialog, so the caller must assign deleteListener
 * before the user can confirm.
 */
package geofence.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.consent.BaseDialogFragment
import app.helpers.TextUtils2
import app.ui.LayoutBindings
import com.google.android.material.button.MaterialButton
import com.evbeno.geofencing.R
import com.evbeno.user.ui.HelloLoadingButton

class ConfirmDialogFragment : BaseDialogFragment() {
    private lateinit var viewRoot: LinearLayout
    private lateinit var binding: LayoutBindings
    /**
     * Lateinit: if it is read before the caller assigns it, Kotlin throws
     * UninitializedPropertyAccessException when confirm is tapped.
     */
    lateinit var deleteListener: () -> Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.content_fulldialogue, container, false)
        val button = view.findViewById<HelloLoadingButton>(R.id.confirmButton)
            ?: throw missingView(view, R.id.confirmButton)
        val cancelButton = view.findViewById<MaterialButton>(R.id.cancelButton)
            ?: throw missingView(view, R.id.cancelButton)
        val image = view.findViewById<ImageView>(R.id.image)
            ?: throw missingView(view, R.id.image)
        // The holder is looked up only so that a layout without it fails here; the view itself is
        // not kept.
        view.findViewById<LinearLayout>(R.id.holder)
            ?: throw missingView(view, R.id.holder)
        val textTv = view.findViewById<TextView>(R.id.contentHeaderText)
            ?: throw missingView(view, R.id.contentHeaderText)
        val bodyTv = view.findViewById<TextView>(R.id.contentDetailText)
            ?: throw missingView(view, R.id.contentDetailText)
        // Assumes the layout's root is a LinearLayout; any other root throws ClassCastException.
        val layout = view as LinearLayout
        // The argument order fixes the slots that onViewCreated reads back: confirmButton,
        // cancelButton, image, content (the header text) and body (the detail text).
        binding = LayoutBindings(layout, button, cancelButton, image, textTv, bodyTv)
        viewRoot = layout
        return viewRoot
    }

    // Every view of the layout is required; a missing one fails with its resource name
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // use view binding
        binding.image.visibility = View.VISIBLE
        binding.image.setImageResource(R.drawable.ic_warning_24)
        // The header sits in the binding's content slot and is cast back to TextView before its
        // text is set.
        val contentHeaderText = binding.content as TextView
        contentHeaderText.apply {
            visibility = View.VISIBLE
            text = TextUtils2.stripHtml(viewRoot.context.getString(R.string.delete_this_place))
        }
        val contentDetailText: TextView = binding.body
        contentDetailText.apply {
            visibility = View.VISIBLE
            text = TextUtils2.stripHtml(viewRoot.context.getString(R.string.delete_this_place_confirmation))
        }
        (binding.confirmButton as HelloLoadingButton).setButtonClickListener(DialogClickListener(this, 0))
        binding.cancelButton.setOnClickListener(DialogClickListener(this, 1))
    }

    companion object
}
