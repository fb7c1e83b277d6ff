/*
 * Handles a click by casting owner and target according to type. For types 0 and 1 the owner is a
 * RouteListAdapter, and the Route is passed to its onItemClick. Otherwise the owner is a
 * RouteDetailFragment and the target is its binding. The fab then moves along Y between rest and
 * its height plus 24, with fragment.isExpanded choosing the direction, while a 0..1 progress
 * animator feeds FabAnimationListener.
 */
package app.geofence.list

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.OvershootInterpolator
import databinding.RouteDetailBinding
import app.routes.ui.FabAnimationListener
import app.routes.ui.ToggleFlagAnimatorListener
import com.evbeno.routes.ui.fragment.RouteDetailFragment
import com.evbeno.routes.ui.model.Route

// Types 0 and 1 forward item clicks of the route list; any other type slides the detail panel
class RouteClickListener(private val type: Int, private val owner: Any, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> (owner as RouteListAdapter).run { onItemClick.invoke(target as Route) }
            1 -> (owner as RouteListAdapter).run { onItemClick.invoke(target as Route) }
            else -> {
                val fragment = owner as RouteDetailFragment
                val binding = target as RouteDetailBinding
                // With a fab height of 56, the expanded case runs from 80 back to 0, and the
                // collapsed case from 0 down to 80.
                val outPos = if (fragment.isExpanded) listOf(binding.fab.height.toFloat() + 24, 0f) else listOf(0f, binding.fab.height.toFloat() + 24)
                // first() and last() of the two-element pair are the start and end values.
                val animator = ObjectAnimator.ofFloat(binding.fab, View.TRANSLATION_Y, outPos.first(), outPos.last())
                animator.run {
                    duration = 1000
                    interpolator = OvershootInterpolator()
                    // Only the translation animator gets this listener, so it fires on that
                    // animator's lifecycle alone.
                    addListener(ToggleFlagAnimatorListener(fragment))
                }
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(animator)
                // The second animator is added only when fragment.context is non-null, and it receives
                // the same outPos pair.
                fragment.context?.let {
                    // The overshoot interpolator lets this fraction pass 1 briefly before it
                    // settles.
                    val animator = ValueAnimator.ofFloat(0f, 1f)
                    animator.run {
                        duration = 1000
                        interpolator = OvershootInterpolator()
                        addUpdateListener(
                            FabAnimationListener(
                                fragment,
                                it,
                                outPos
                            )
                        )
                    }
                    // Both animators run for 1000 ms and start together.
                    animatorSet.playTogether(animator)
                }
                animatorSet.start()
            }
        }

    }
}
