package navigation

import android.graphics.Bitmap
import android.os.Bundle
import androidx.navigation.NavArgs

/** PhotoPreviewFragment's arguments, as PhotoPreviewAction puts them. */
data class PhotoPreviewFragmentArgs(val imageName: String, val imageBitmap: Bitmap, val isEdit: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotoPreviewFragmentArgs {
            bundle.classLoader = PhotoPreviewFragmentArgs::class.java.classLoader
            val imageName = bundle.getString("imageName")
                ?: throw IllegalArgumentException("Required argument \"imageName\" is missing")
            @Suppress("DEPRECATION")
            val imageBitmap = bundle.getParcelable<Bitmap>("imageBitmap")
                ?: throw IllegalArgumentException("Required argument \"imageBitmap\" is missing")
            return PhotoPreviewFragmentArgs(imageName, imageBitmap, bundle.getBoolean("isEdit"))
        }
    }
}
