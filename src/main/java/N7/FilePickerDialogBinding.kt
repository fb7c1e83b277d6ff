package N7

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evbeno.documentation.R

/** The file picker dialog (layout dialog_file_picker): the choosing step (first) and the sending step (second). */
class FilePickerDialogBinding(
    @JvmField val root: View,
    @JvmField val first: View,
    @JvmField val second: View
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FilePickerDialogBinding {
            val view = inflater.inflate(R.layout.dialog_file_picker, parent, attach)
            return FilePickerDialogBinding(view, view.findViewById(R.id.pickerChoosing), view.findViewById(R.id.pickerSending))
        }
    }
}
