package documentationbinding

import android.view.LayoutInflater
import android.view.View
import com.evbeno.documentation.R
import com.evbeno.user.ui.appbarlayout.HelloAppBarLayout

/** DocumentationActivity's layout: the app bar over the documentation screen. */
class ActivityDocumentationBinding(
    @JvmField val root: View,
    @JvmField val appBarLayout: HelloAppBarLayout
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityDocumentationBinding {
            val view = inflater.inflate(R.layout.activity_documentation, null, false)
            return ActivityDocumentationBinding(view, view.findViewById(R.id.documentationAppBar))
        }
    }
}
