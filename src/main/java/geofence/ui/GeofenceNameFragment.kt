/*
 * Dialog in which the user names a geofence. The caller must set info and geofenceButton first,
 * because onViewCreated and the save handler read them; inputText may carry a preset name.
 * onCreateView requires every view and binds the save button as confirmButton and the GeofenceName
 * as content. onViewCreated shows the optional image, fills in any preset name and shows
 * info.title as HTML. It then attaches GeofenceNameWatcher to keep save enabled according to
 * validity, and sends save to GeofenceActionClickListener type 0 and cancel to DialogClickListener
 * type 2.
 */
package geofence.ui

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.consent.BaseDialogFragment
import app.consent.InfoDialog
import app.ui.LayoutBindings
import com.google.android.material.button.MaterialButton
import com.evbeno.geofencing.R
import com.evbeno.geofencing.ui.input.GeofenceName
import app.geofence.ui.GeofenceNavigator

class GeofenceNameFragment : BaseDialogFragment() {
        /**
         * Read in onViewCreated, so it must be assigned before the view is created.
         */
        lateinit var info: InfoDialog
        lateinit var binding: LayoutBindings
        /**
         * Read by GeofenceActionClickListener on save: its mode chooses add or update, and its
         * fragment supplies the shapes and the view model.
         */
        lateinit var geofenceButton: GeofenceNavigator
        /**
         * Preset name; the empty default means no prefill, and the save button keeps its state
         * from the layout.
         */
        var inputText: String = ""

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val layout = inflater.inflate(R.layout.activity_geofence_name, container, false)

            // buttons
            val cancelButton = layout.findViewById<MaterialButton>(R.id.cancelButton)
                ?: throw missingView(layout, R.id.cancelButton)
            val saveButton = layout.findViewById<MaterialButton>(R.id.saveButton)
                ?: throw missingView(layout, R.id.saveButton)
            // content
            val nameInput = layout.findViewById<GeofenceName>(R.id.nameInput)
                ?: throw missingView(layout, R.id.nameInput)
            // optional image
            val image = layout.findViewById<ImageView>(R.id.image)
                ?: throw missingView(layout, R.id.image)
            // Looked up only so that a layout without the holder fails here.
            layout.findViewById<LinearLayout>(R.id.holder)
                ?: throw missingView(layout, R.id.holder)
            // optional detail text
            val detailText = layout.findViewById<TextView>(R.id.contentDetailText)
                ?: throw missingView(layout, R.id.contentDetailText)

            val root = layout as LinearLayout
            // Save goes in the confirmButton slot, the name input in content and the detail text
            // in body; GeofenceNameWatcher and GeofenceActionClickListener reach these views only
            // through those slots.
            binding = LayoutBindings(root, saveButton, cancelButton, image, nameInput, detailText)

            return root
        }

        // Every view of the layout is required; a missing one fails with its resource name
        private fun missingView(view: View, id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // use view binding
            val image = info.img

            // With a null img the image view keeps the visibility it was inflated with.
            image?.let {
                binding.image.visibility = View.VISIBLE
                binding.image.setImageResource(it)
            }
            val length = inputText.length
            val geofenceName = binding.content as GeofenceName
            val confirmButton = binding.confirmButton as MaterialButton

            // For example, inputText "Home" (length 4) enables save and fills the field. The
            // watcher is attached only later, so this prefill skips the isValid check.
            if(length > 0) {
                confirmButton.isEnabled = true
                geofenceName.setInputText(inputText)
            }
            // The dialog's one text shows the info's title (the help on the name).
            if(info.title.length > 0) {
                val contentDetailText: TextView = binding.body
                contentDetailText.apply {
                    visibility = View.VISIBLE
                    // Html.fromHtml with a flags argument needs API level 24 or higher.
                    text = Html.fromHtml(info.title, Html.FROM_HTML_MODE_LEGACY)
                }
            }
            val watcher = GeofenceNameWatcher(binding, this)
            // The watcher re-checks validity after every edit of the inner text field, starting
            // with the first edit after the prefill.
            geofenceName.helloEt.addTextChangedListener(watcher)
            confirmButton.setOnClickListener(GeofenceActionClickListener(this, binding, 0))
            // Type 2 reaches DialogClickListener's else branch, which casts to
            // GeofenceNameFragment and dismisses.
            binding.cancelButton.setOnClickListener(DialogClickListener(this, 2))
        }

        companion object
}
