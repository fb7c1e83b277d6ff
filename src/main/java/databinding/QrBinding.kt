package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.evbeno.videos.R
import com.google.android.material.button.MaterialButton

/** QRFragment's views (layout fragment_qr): the button that starts the QR consult. */
class QrBinding(val root: ConstraintLayout, val actionButton: MaterialButton) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): QrBinding {
            val root = inflater.inflate(R.layout.fragment_qr, parent, attach) as ConstraintLayout
            return QrBinding(root, root.findViewById(R.id.actionButton))
        }
    }
}
