/*
 * Serves three lazy needs from one class, chosen by kind. Kind 0 calls a stored producer to get a
 * ViewModelStoreOwner, kind 1 reads the store from a Lazy owner, and any other kind builds the
 * photo preview binding. The source must match the kind, since each branch casts it; a mismatch
 * throws ClassCastException.
 */
package app.documentation.ui

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.evbeno.documentation.R
import com.evbeno.documentation.ui.fragment.PhotoPreviewFragment
import databinding.PhotoPreviewBinding

/**
 * Clase para definir un proveedor de diseño de visualizacion.
 */
class ViewBindingProvider(private val source: Any, private val kind: Int) : Function0<Any?> {

    /**
     * Devuelve el propietario, su almacén de ViewModel o la vinculación de la vista según el tipo.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() : Any? {
        return when (kind) {
            0 -> {
                (source as Function0<ViewModelStoreOwner>).invoke()
            }
            // Reading value here resolves the Lazy owner, so its initializer runs on first use.
            1 -> {
                (source as Lazy<ViewModelStoreOwner>).value.viewModelStore
            }
            else -> {
                // Inflated with no parent and not attached; the caller places the root.
                val root = (source as PhotoPreviewFragment).layoutInflater.inflate(R.layout.photo_preview, null, false)
                // Never returns; the message carries the full resource name of the missing ID, for
                // example package:id/imgClose.
                fun missingView(id: Int): Nothing =
                    throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
                // Views are checked in this order, so only the first missing one is reported.
                val imgClose = ViewBindings.findChildViewById<ImageView>(root, R.id.imgClose)
                    ?: missingView(R.id.imgClose)
                val imgCloudUpload = ViewBindings.findChildViewById<ImageView>(root, R.id.imgCloudUpload)
                    ?: missingView(R.id.imgCloudUpload)
                val buttonConfirm = ViewBindings.findChildViewById<MaterialButton>(root, R.id.buttonConfirm)
                    ?: missingView(R.id.buttonConfirm)
                val buttonLoad = ViewBindings.findChildViewById<ImageView>(root, R.id.buttonLoad)
                    ?: missingView(R.id.buttonLoad)
                // Required in the layout, although the binding does not keep them
                ViewBindings.findChildViewById<LinearLayout>(root, R.id.llButtonLoad)
                    ?: missingView(R.id.llButtonLoad)
                ViewBindings.findChildViewById<LinearLayout>(root, R.id.llLoadingText)
                    ?: missingView(R.id.llLoadingText)
                val llLoading = ViewBindings.findChildViewById<LinearLayout>(root, R.id.llLoading)
                    ?: missingView(R.id.llLoading)
                val tvLabelDescription = ViewBindings.findChildViewById<TextView>(root, R.id.tvLabelDescription)
                    ?: missingView(R.id.tvLabelDescription)
                // A root that is not a ConstraintLayout fails this cast; the arguments follow the
                // binding constructor's order.
                PhotoPreviewBinding(
                    root as ConstraintLayout,
                    imgClose,
                    imgCloudUpload,
                    buttonConfirm,
                    buttonLoad,
                    llLoading,
                    tvLabelDescription
                )
            }
        }
    }
}
