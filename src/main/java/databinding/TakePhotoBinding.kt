package databinding

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.evbeno.camera.PhotoView
import com.evbeno.documentation.R

/** The camera screen of a document (layout take_photo): the photo widget. */
class TakePhotoBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val photoCameraView: PhotoView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TakePhotoBinding {
            val view = inflater.inflate(R.layout.take_photo, null, false)
            return TakePhotoBinding(view as ConstraintLayout, view.findViewById(R.id.photoCameraView))
        }
    }
}
