package app.documentation.ui

import com.evbeno.camera.databinding.PhotoViewBinding
import com.evbeno.documentation.ui.fragment.TakePhotoFragment

/** 0: inflates the view binding, 1: creates the orientation listener, otherwise closes the host activity. */
class TakePhotoFactory(
    private val kind: Int,
    private val fragment: TakePhotoFragment
) :
    Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            // The binding is inflated without a parent, so it is not attached here.
            0 -> return PhotoViewBinding.inflate(fragment.layoutInflater, null, false);
            1 -> return OrientationListener(fragment, fragment.context)
        }
        // Any kind other than 0 or 1 finishes the host activity and returns Unit instead of an
        // object.
        fragment.hostActivity?.finish()
        return Unit
    }
}
