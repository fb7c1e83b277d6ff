package geofencebinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.evbeno.geofencing.R
import com.google.android.material.button.MaterialButton

/** The views of the three-page geofencing tutorial (fragment_geofencing_tutorial). */
class GeofencingTutorialBinding(
    @JvmField val root: View,
    @JvmField val image: ImageView,
    @JvmField val pager: ViewPager2,
    @JvmField val btnBack: MaterialButton,
    @JvmField val nextButton: MaterialButton
) {
    val viewPager: ViewPager2 get() = pager

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): GeofencingTutorialBinding {
            val root = inflater.inflate(R.layout.fragment_geofencing_tutorial, parent, attach)
            return GeofencingTutorialBinding(
                root, root.findViewById(R.id.tutorialImage), root.findViewById(R.id.tutorialPager),
                root.findViewById(R.id.tutorialBackButton), root.findViewById(R.id.tutorialNextButton)
            )
        }
    }
}
