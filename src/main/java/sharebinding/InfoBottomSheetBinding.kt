package sharebinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.evbeno.velmetix.R

/** The sheet that explains share and win. */
class InfoBottomSheetBinding(val root: LinearLayout, val bottomSheetText: TextView) {
    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): InfoBottomSheetBinding {
            val root = inflater.inflate(R.layout.share_info_sheet, container, attach) as LinearLayout
            return InfoBottomSheetBinding(root, root.findViewById(R.id.bottomSheetText))
        }
    }
}
