package app.policy.ui

import android.graphics.drawable.Drawable
import android.view.View
import databinding.DocumentViewFragmentBinding
import listener.ImageLoadListener
import target.ImageTarget

/**
 * Hides the progress bar both when the image is ready and when the load is cleared, so neither
 * callback leaves it showing.
 */
class PdfImageLoadListener(
    private val binding: DocumentViewFragmentBinding,
) : ImageLoadListener {

    override fun onLoadCleared(target: ImageTarget) {
        binding.progressBar.visibility = View.GONE
    }

    override fun onResourceReady(
        dataSource: Int,
        resource: Any?,
        model: Any,
    ) {
        val drawable = resource as Drawable?
        binding.progressBar.visibility = View.GONE
    }
}
