package app.policy.ui

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import databinding.FragmentInsuranceDocumentBinding

/**
 * Hides the progress bar both when the image is ready and when its load fails, so neither
 * callback leaves it showing.
 */
class PdfImageLoadListener(
    private val binding: FragmentInsuranceDocumentBinding,
) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        binding.progressBar.visibility = View.GONE
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        binding.progressBar.visibility = View.GONE
        return false
    }
}
