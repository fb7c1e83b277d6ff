/*
 * Closes the preview on click: action 0 finishes the hosting activity, and any other action goes
 * up through the fragment's navigation controller.
 */
package app.documentation.ui

import android.view.View
import androidx.navigation.fragment.findNavController
import com.evbeno.documentation.ui.fragment.PhotoPreviewFragment

/**
 * Manejador de clic de la navegacion.
 */
class NavigationClickListener(private val fragment: PhotoPreviewFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // No-op when baseActivity is null.
                fragment.baseActivity?.finish()
            }
            else -> {
                fragment.findNavController().navigateUp()
            }
        }
    }
}
