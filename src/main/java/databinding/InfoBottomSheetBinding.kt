package databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evbeno.velmetix.R
import com.evbeno.velmetix.ui.view.ShareAppBarLayout

/** The share-and-win screen: its app bar over the screen's navigation host (fragmentContainerView). */
class InfoBottomSheetBinding(val root: LinearLayout, val appBar: ShareAppBarLayout) {
    companion object {
        fun inflate(inflater: LayoutInflater): InfoBottomSheetBinding {
            val root = inflater.inflate(R.layout.activity_velmetix, null, false) as LinearLayout
            return InfoBottomSheetBinding(root, root.findViewById(R.id.velmetixAppBar))
        }
    }
}
