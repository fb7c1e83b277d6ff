package databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evbeno.info.R
import com.evbeno.user.ui.appbarlayout.HelloAppBarLayout

/** The information screen: its app bar over the information list's fragment. */
class InfoItemBinding(val root: LinearLayout, val appBar: HelloAppBarLayout) {
    companion object {
        fun inflate(inflater: LayoutInflater): InfoItemBinding {
            val root = inflater.inflate(R.layout.activity_info, null, false) as LinearLayout
            return InfoItemBinding(root, root.findViewById(R.id.infoAppBar))
        }
    }
}
