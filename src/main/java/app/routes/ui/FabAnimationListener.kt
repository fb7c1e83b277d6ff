/*
 * Drives the floating button on every frame of a value animator. It slides the button between the
 * first and last of the given positions. During the first half of the animation it also sets the
 * tint colours and icon from the fragment's expanded state. Colours are inverted between the two
 * states, so the icon and background swap tones.
 */
package app.routes.ui

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.Log
import androidx.core.content.ContextCompat
import com.evbeno.routes.R
import com.evbeno.routes.ui.fragment.RouteDetailFragment

class FabAnimationListener(
    private val fragment: RouteDetailFragment,
    private val context: Context,
    private val values: List<Float>
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        Log.e("valueAnimator", valueAnimator.getAnimatedValue().toString())
        // The animated value is cast to Float, so the animator must produce float values; any
        // other type makes the cast fail.
        val animationFraction = valueAnimator.animatedValue as Float
        // Colours change only while the fraction is below 0.5, so the swap is applied during the
        // first half and later frames leave it untouched.
        val updateColor = (animationFraction < 0.5f)

        // Icon and background swap colours depending on whether the fab has slid out.
        val colorIcon = if (fragment.isExpanded) {
            ContextCompat.getColor(context, R.color.routes_fab_light)
        } else {
            ContextCompat.getColor(context, R.color.routes_fab_dark)
        }

        val colorBackground = if (fragment.isExpanded) {
            ContextCompat.getColor(context, R.color.routes_fab_dark)
        } else {
            ContextCompat.getColor(context, R.color.routes_fab_light)
        }

        val binding = fragment.binding

        binding!!.floatingButton.apply {
            if (updateColor) {
                backgroundTintList = ColorStateList.valueOf(colorBackground)
                imageTintList = ColorStateList.valueOf(colorIcon)
            }
            // Linear interpolation between the first and last value: with values 0 and 200 and a
            // fraction of 0.25, translationY becomes 0 + 200 × 0.25 = 50.
            translationY = values.first() + (values.last() - values.first()) * animationFraction
            if (animationFraction < 0.5f) {
                setImageResource(if (fragment.isExpanded) R.drawable.ic_route_fab_close else R.drawable.ic_route_fab_open)
            }
        }
    }
}
