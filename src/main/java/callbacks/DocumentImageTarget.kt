package callbacks

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.document.model.DocumentItem
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Puts the loaded thumbnail of a document into its item.
 */
class DocumentImageTarget(private val item: DocumentItem) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        item.bitmap = resource
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        item.bitmap = null
    }
}
