package app.statistics.ui

import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import app.ui.BaseFragment
import app.ui.binding.AppBarBinding
import app.ui.binding.ChartBinding
import app.ui.binding.PageBinding
import app.ui.binding.TabsBinding
import app.ui.binding.ToolbarBinding
import com.google.android.material.card.MaterialCardView
import com.evbeno.statistics.ui.fragments.BarChartFragment
import com.evbeno.statistics.ui.fragments.MainStatisticsFragment
import com.evbeno.statistics.utils.HelloBarChart
import com.evbeno.user.ui.loading.HelloLoading
import views.ViewFinder

// Inflates and binds the layouts, failing with the id of the first missing view
class ViewBindingFactory(
  val owner: BaseFragment,
  val kind: Int
) : () -> Any {
  /**
   * kind 0 builds the tabs layout and any other kind the chart layout; owner must be the matching
   * fragment type, or the cast throws ClassCastException.
   */
  override fun invoke(): Any = when (kind) {
    0 -> {
      // No parent is given, so the root's layout params have no container to resolve against.
      val view = (owner as MainStatisticsFragment).layoutInflater.inflate(-1996357630, null, false)
      // Required to be present, but not kept in the binding
      ViewFinder.find(view, -1996423158) as ConstraintLayout? ?: throw NullPointerException(
        "Missing required view with ID: ".plus(view.resources.getResourceName(-1996423158))
      )
      // Views are looked up in argument order, so the error names the first missing id;
      // getResourceName turns that id into its readable resource name.
      val loading = ViewFinder.find(view, -1996423157) as HelloLoading? ?: throw NullPointerException(
        "Missing required view with ID: ".plus(view.resources.getResourceName(-1996423157))
      )
      // The toolbar's children are searched only inside the toolbar root; a missing root reports
      // the root id, and a missing child reports the child id.
      val toolbar = ViewFinder.find(view, -1996423154)?.let {
        ToolbarBinding(
          it as ConstraintLayout, ViewFinder.find(it, -1996423164) as ImageButton? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(it.resources.getResourceName(-1996423164))
          ), ViewFinder.find(it, -1996423163) as ImageButton? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(it.resources.getResourceName(-1996423163))
          ), ViewFinder.find(it, -1996423162) as ImageButton? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(it.resources.getResourceName(-1996423162))
          ), ViewFinder.find(it, -1996423161) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(it.resources.getResourceName(-1996423161))
          ), ViewFinder.find(it, -1996423142) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(it.resources.getResourceName(-1996423142))
          )
        )
      } ?: throw NullPointerException(
        "Missing required view with ID: ".plus(view.resources.getResourceName(-1996423154))
      )
      // Arguments must follow the TabsBinding constructor order; a root that is not a
      // CoordinatorLayout fails with ClassCastException before any later lookup runs.
      TabsBinding(
        view as CoordinatorLayout, loading, toolbar, ViewFinder.find(view, -1996423153) as RadioButton? ?: throw NullPointerException(
          "Missing required view with ID: ".plus(view.resources.getResourceName(-1996423153))
        ), ViewFinder.find(view, -1996423152) as RadioButton? ?: throw NullPointerException(
          "Missing required view with ID: ".plus(view.resources.getResourceName(-1996423152))
        ), ViewFinder.find(view, -1996423151) as RadioButton? ?: throw NullPointerException(
          "Missing required view with ID: ".plus(view.resources.getResourceName(-1996423151))
        ), ViewFinder.find(view, -1996423150) as RadioGroup? ?: throw NullPointerException(
          "Missing required view with ID: ".plus(view.resources.getResourceName(-1996423150))
        ), ViewFinder.find(view, -1996423149)?.let {
          // Page children are searched only under the page root, and the root must be a
          // ConstraintLayout.
          PageBinding(
            it as ConstraintLayout, ViewFinder.find(it, -1996423160) as LinearLayout? ?: throw NullPointerException(
              "Missing required view with ID: ".plus(it.resources.getResourceName(-1996423160))
            ), ViewFinder.find(it, -1996423159) as LinearLayout? ?: throw NullPointerException(
              "Missing required view with ID: ".plus(it.resources.getResourceName(-1996423159))
            ), ViewFinder.find(it, -1996423141) as TextView? ?: throw NullPointerException(
              "Missing required view with ID: ".plus(it.resources.getResourceName(-1996423141))
            ), ViewFinder.find(it, -1996423140) as TextView? ?: throw NullPointerException(
              "Missing required view with ID: ".plus(it.resources.getResourceName(-1996423140))
            ), ViewFinder.find(it, -1996423139) as TextView? ?: throw NullPointerException(
              "Missing required view with ID: ".plus(it.resources.getResourceName(-1996423139))
            ), ViewFinder.find(it, -1996423138) as TextView? ?: throw NullPointerException(
              "Missing required view with ID: ".plus(it.resources.getResourceName(-1996423138))
            ), ViewFinder.find(it, -1996423137) as HelloLoading? ?: throw NullPointerException(
              "Missing required view with ID: ".plus(it.resources.getResourceName(-1996423137))
            )
          )
        } ?: throw NullPointerException(
          "Missing required view with ID: ".plus(view.resources.getResourceName(-1996423149))
        ), ViewFinder.find(view, -1996423146)?.let {
          // Children are checked, but only the root is kept
          ViewFinder.find(it, -1996423166) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(it.resources.getResourceName(-1996423166))
          )
          ViewFinder.find(it, -1996423144) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(it.resources.getResourceName(-1996423144))
          )
          // The same binding type wraps a LinearLayout here and a MaterialCardView at the next id;
          // changing either root type breaks its cast.
          AppBarBinding(
            it as LinearLayout
          )
        } ?: throw NullPointerException(
          "Missing required view with ID: ".plus(view.resources.getResourceName(-1996423146))
        ), ViewFinder.find(view, -1996423145)?.let {
          AppBarBinding(
            it as MaterialCardView
          )
        } ?: throw NullPointerException(
          "Missing required view with ID: ".plus(view.resources.getResourceName(-1996423145))
        ), ViewFinder.find(view, -1996423147) as ViewPager2? ?: throw NullPointerException(
          "Missing required view with ID: ".plus(view.resources.getResourceName(-1996423147))
        ), ViewFinder.find(view, -1996423143) as TextView? ?: throw NullPointerException(
          "Missing required view with ID: ".plus(view.resources.getResourceName(-1996423143))
        )
      )
    }
    else -> {
      val view = (owner as BarChartFragment).layoutInflater.inflate(-1996357626, null, false)
      // The chart is looked up first, but the root cast runs before its null check, so a wrong
      // root type fails with ClassCastException ahead of the missing-view error.
      val chart = ViewFinder.find(view, -1996423168) as HelloBarChart?
      ChartBinding(
        view as ConstraintLayout, chart
          ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(-1996423168))
          ))
    }
  }
}
