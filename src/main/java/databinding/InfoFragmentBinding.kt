package databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.evbeno.info.R

/** The information list. */
class InfoFragmentBinding(val root: FrameLayout, val recyclerView: RecyclerView) {
    companion object {
        fun inflate(inflater: LayoutInflater): InfoFragmentBinding {
            val root = inflater.inflate(R.layout.info_fragment, null, false) as FrameLayout
            return InfoFragmentBinding(root, root.findViewById(R.id.infoList))
        }
    }
}
