package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evbeno.documentation.R

/** The preview of a taken or picked picture (layout photo_preview): title, picture, its buttons and the saving state. */
class PhotoPreviewBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val titleText: TextView,
    @JvmField val imageView: ImageView,
    @JvmField val backButton: View,
    @JvmField val retakeButton: View,
    @JvmField val saveButton: View,
    @JvmField val llLoading: View
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PhotoPreviewBinding {
            val view = inflater.inflate(R.layout.photo_preview, null, false)
            return PhotoPreviewBinding(
                view as ConstraintLayout, view.findViewById(R.id.tvLabelDescription), view.findViewById(R.id.imgCloudUpload),
                view.findViewById(R.id.imgClose), view.findViewById(R.id.buttonLoad), view.findViewById(R.id.buttonConfirm),
                view.findViewById(R.id.llLoading)
            )
        }
    }
}
