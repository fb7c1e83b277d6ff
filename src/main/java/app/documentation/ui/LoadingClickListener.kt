package app.documentation.ui

import android.graphics.Bitmap
import android.view.View
import com.evbeno.documentation.ui.fragment.PhotoPreviewFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import databinding.PhotoPreviewBinding

/**
 * Clase para manejar el clic que muestra la carga e inicia el procesamiento de la imagen en segundo plano.
 */
class LoadingClickListener(
    private val binding: PhotoPreviewBinding,
    private val imageName: String,
    private val fragment: PhotoPreviewFragment,
    private val image: Bitmap
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The loading view appears before the background work starts, and this listener never
        // hides it.
        binding.llLoading.visibility = View.VISIBLE
        // Runs off the main thread in a new scope that is not cancelled with the fragment.
        CoroutineScope(Dispatchers.IO).launch {
            SaveBitmapJob(this, imageName, fragment, image).execute()
        }
    }
}
