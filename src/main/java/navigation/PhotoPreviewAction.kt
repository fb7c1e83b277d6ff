package navigation

import android.graphics.Bitmap
import android.os.Bundle
import androidx.navigation.NavDirections
import com.evbeno.documentation.R

/** TakePhotoFragment to PhotoPreviewFragment: the picture's address, the picture, and whether it is a vehicle shot. */
data class PhotoPreviewAction(val imageName: String, val imageBitmap: Bitmap, val isEdit: Boolean) : NavDirections {
    override val actionId: Int get() = R.id.action_takePhotoFragment_to_photoPreviewFragment

    override val arguments: Bundle get() = Bundle().apply {
        putString("imageName", imageName)
        putParcelable("imageBitmap", imageBitmap)
        putBoolean("isEdit", isEdit)
    }
}
