package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.evbeno.map.view.HelloMap
import com.evbeno.routes.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The views of a route's detail (route_detail): the map, the route's card, the hint, the order
 * warning, the video options with their point picker, the fab, the empty card and the loading
 * animation. The screen's listeners name some of them otherwise: the hint is also ratingLayout,
 * the order warning checkPlan, the video options routeType (its confirm button videoButton) and
 * the fab floatingButton.
 */
class RouteDetailBinding(
    val root: ConstraintLayout,
    val map: HelloMap,
    val info: Info,
    val hint: Hint,
    val orderWarning: Warning,
    val videoOptions: Options,
    val polylineLayout: Polyline,
    val fab: FloatingActionButton,
    val card: View,
    val loadingAnimation: LottieAnimationView,
) {
    val ratingLayout get() = hint
    val checkPlan get() = orderWarning
    val routeType get() = videoOptions
    val floatingButton get() = fab

    class Info(val root: View) {
        val date: TextView = root.findViewById(R.id.routeDate)
        val time: TextView = root.findViewById(R.id.routeTime)
        val origin: TextView = root.findViewById(R.id.routeOrigin)
        val destination: TextView = root.findViewById(R.id.routeDestination)
        val duration: TextView = root.findViewById(R.id.routeDuration)
        val speed: TextView = root.findViewById(R.id.routeSpeed)
        val distance: TextView = root.findViewById(R.id.routeDistance)
        val urban: TextView = root.findViewById(R.id.routeUrban)
        val noUrban: TextView = root.findViewById(R.id.routeNoUrban)
        val button: Button = root.findViewById(R.id.routeVideoButton)
        val closeButton: ImageButton = root.findViewById(R.id.routeInfoButton)
        val extraLayout: View = root.findViewById(R.id.routeExtraLayout)
        val detailsLayout: View = root.findViewById(R.id.routeDetailsLayout)
    }

    class Hint(val root: LinearLayout) {
        val layout get() = root
        val message: TextView = root.findViewById(R.id.routeHintMessage)
        val closeButton: ImageButton = root.findViewById(R.id.routeHintClose)
    }

    class Warning(val root: View) {
        val closeButton: ImageButton = root.findViewById(R.id.routeWarningClose)
    }

    class Options(val root: View) {
        val optionsGroup: RadioGroup = root.findViewById(R.id.optionsGroup)
        val dDayOption: RadioButton = root.findViewById(R.id.d_day)
        val dPolylineOption: RadioButton = root.findViewById(R.id.d_polyline)
        val selectionText: TextView = root.findViewById(R.id.selectionText)
        val confirmButton: Button = root.findViewById(R.id.confirmButton)
        val videoButton get() = confirmButton
    }

    class Polyline(val layout: View) {
        val firstPointOption: RadioButton = layout.findViewById(R.id.firstPointOption)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): RouteDetailBinding {
            val root = inflater.inflate(R.layout.route_detail, container, attachToParent) as ConstraintLayout
            return RouteDetailBinding(
                root,
                root.findViewById(R.id.map),
                Info(root.findViewById(R.id.routeInfo)),
                Hint(root.findViewById(R.id.routeHint)),
                Warning(root.findViewById(R.id.routeOrderWarning)),
                Options(root.findViewById(R.id.videoOptions)),
                Polyline(root.findViewById(R.id.polylineLayout)),
                root.findViewById(R.id.fab),
                root.findViewById(R.id.routeEmptyCard),
                root.findViewById(R.id.loadingAnimation),
            )
        }
    }
}
