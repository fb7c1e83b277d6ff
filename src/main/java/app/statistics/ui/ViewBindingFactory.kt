/*
 * Inflates one of two fragment layouts and wraps its views in binding objects, chosen by kind: 0
 * for the main statistics screen, any other value for the bar chart. Each required child is looked
 * up by id and cast to its expected class; a missing view throws NullPointerException naming its
 * resource, and a view of the wrong class fails the cast. Nested containers are checked first and
 * turned into their own bindings, which the outer TabsBinding then takes along with the root. The
 * owner must match kind, since it is cast to the matching fragment type before inflating.
 */
package app.statistics.ui

import android.view.View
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
import app.ui.binding.HeaderBinding
import app.ui.binding.TabsBinding
import app.ui.binding.ContentBinding
import com.google.android.material.card.MaterialCardView
import com.evbeno.statistics.ui.fragments.BarChartFragment
import com.evbeno.statistics.ui.fragments.MainStatisticsFragment
import com.evbeno.statistics.utils.HelloBarChart
import com.evbeno.user.ui.loading.HelloLoading
import androidx.viewbinding.ViewBindings
import com.evbeno.statistics.R

// Inflates and binds the layouts, failing with the id of the first missing view
class ViewBindingFactory(
  val owner: BaseFragment,
  val kind: Int
) : () -> Any {
  /**
   * Returns Any, so callers must cast the result to TabsBinding or ChartBinding to match the kind
   * they passed.
   */
  override fun invoke(): Any = when (kind) {
    // Kind 0 requires owner to be a MainStatisticsFragment; otherwise the cast throws
    // ClassCastException before anything is inflated.
    0 -> {
      // Inflated detached, with no parent, so the view is only attached when the caller adds it.
      val view = (owner as MainStatisticsFragment).layoutInflater.inflate(R.layout.fragment_main_statistics, null, false)
      // Required to be present, but not kept in the binding
      ViewBindings.findChildViewById<View>(view, R.id.statisticsContent) as ConstraintLayout? ?: throw NullPointerException(
        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.statisticsContent))
      )
      // The loading indicator is looked up and cast once here and passed to TabsBinding as its
      // second argument.
      val loading = ViewBindings.findChildViewById<View>(view, R.id.statisticsLoading) as HelloLoading? ?: throw NullPointerException(
        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.statisticsLoading))
      )
      // The month navigation bar becomes a ContentBinding of its root and five children; a missing
      // child throws inside let, while the outer elvis only catches a missing bar and reports the
      // bar's id.
      val toolbar = ViewBindings.findChildViewById<View>(view, R.id.monthNavigation)?.let {
        // Arguments follow the constructor order: next, previous and calendar buttons, then the
        // month row and its text.
        ContentBinding(
          it as ConstraintLayout, ViewBindings.findChildViewById<View>(it, R.id.ibNextMonth) as ImageButton? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(it.resources.getResourceName(R.id.ibNextMonth))
          ), ViewBindings.findChildViewById<View>(it, R.id.ibPreviousMonth) as ImageButton? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(it.resources.getResourceName(R.id.ibPreviousMonth))
          ), ViewBindings.findChildViewById<View>(it, R.id.ibCalendar) as ImageButton? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(it.resources.getResourceName(R.id.ibCalendar))
          ), ViewBindings.findChildViewById<View>(it, R.id.llMonth) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(it.resources.getResourceName(R.id.llMonth))
          ), ViewBindings.findChildViewById<View>(it, R.id.tvMonth) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(it.resources.getResourceName(R.id.tvMonth))
          )
        )
      } ?: throw NullPointerException(
        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.monthNavigation))
      )
      // The root must be a CoordinatorLayout; arguments go in constructor order: root, loading,
      // navigation, three metric radio buttons, the group, header, no-data panel, error card,
      // pager and title.
      TabsBinding(
        view as CoordinatorLayout, loading, toolbar, ViewBindings.findChildViewById<View>(view, R.id.radioSpeed) as RadioButton? ?: throw NullPointerException(
          "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.radioSpeed))
        ), ViewBindings.findChildViewById<View>(view, R.id.radioTime) as RadioButton? ?: throw NullPointerException(
          "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.radioTime))
        ), ViewBindings.findChildViewById<View>(view, R.id.radioDistance) as RadioButton? ?: throw NullPointerException(
          "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.radioDistance))
        ), ViewBindings.findChildViewById<View>(view, R.id.radioGroupMetric) as RadioGroup? ?: throw NullPointerException(
          "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.radioGroupMetric))
        ), ViewBindings.findChildViewById<View>(view, R.id.statisticsHeader)?.let {
          // The header becomes a HeaderBinding of its root and seven children, each required;
          // lookups run in argument order, so the first missing one is the one reported.
          HeaderBinding(
            it as ConstraintLayout, ViewBindings.findChildViewById<View>(it, R.id.llDateSelected) as LinearLayout? ?: throw NullPointerException(
              "Missing required view with ID: ".plus(it.resources.getResourceName(R.id.llDateSelected))
            ), ViewBindings.findChildViewById<View>(it, R.id.llNoDateSelected) as LinearLayout? ?: throw NullPointerException(
              "Missing required view with ID: ".plus(it.resources.getResourceName(R.id.llNoDateSelected))
            ), ViewBindings.findChildViewById<View>(it, R.id.tvDateSelectedTitle) as TextView? ?: throw NullPointerException(
              "Missing required view with ID: ".plus(it.resources.getResourceName(R.id.tvDateSelectedTitle))
            ), ViewBindings.findChildViewById<View>(it, R.id.tvDateSelectedDescription) as TextView? ?: throw NullPointerException(
              "Missing required view with ID: ".plus(it.resources.getResourceName(R.id.tvDateSelectedDescription))
            ), ViewBindings.findChildViewById<View>(it, R.id.tvNoDateSelected) as TextView? ?: throw NullPointerException(
              "Missing required view with ID: ".plus(it.resources.getResourceName(R.id.tvNoDateSelected))
            ), ViewBindings.findChildViewById<View>(it, R.id.tvPeriod) as TextView? ?: throw NullPointerException(
              "Missing required view with ID: ".plus(it.resources.getResourceName(R.id.tvPeriod))
            ), ViewBindings.findChildViewById<View>(it, R.id.headerLoading) as HelloLoading? ?: throw NullPointerException(
              "Missing required view with ID: ".plus(it.resources.getResourceName(R.id.headerLoading))
            )
          )
        } ?: throw NullPointerException(
          "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.statisticsHeader))
        ), ViewBindings.findChildViewById<View>(view, R.id.noDataPanel)?.let {
          // Children are checked, but only the root is kept
          ViewBindings.findChildViewById<View>(it, R.id.noDataContent) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(it.resources.getResourceName(R.id.noDataContent))
          )
          // The result of each check is discarded, yet the cast still fails if the view exists
          // with another class.
          ViewBindings.findChildViewById<View>(it, R.id.noDataText) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(it.resources.getResourceName(R.id.noDataText))
          )
          // The panel's root must be a LinearLayout for this cast to succeed.
          AppBarBinding(
            it as LinearLayout
          )
        } ?: throw NullPointerException(
          "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.noDataPanel))
        ), ViewBindings.findChildViewById<View>(view, R.id.errorCard)?.let {
          // The error card is wrapped in the same AppBarBinding type, here with a MaterialCardView
          // root, and its children are not checked.
          AppBarBinding(
            it as MaterialCardView
          )
        } ?: throw NullPointerException(
          "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.errorCard))
        ), ViewBindings.findChildViewById<View>(view, R.id.statisticsPager) as ViewPager2? ?: throw NullPointerException(
          "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.statisticsPager))
        ), ViewBindings.findChildViewById<View>(view, R.id.statisticsTitle) as TextView? ?: throw NullPointerException(
          "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.statisticsTitle))
        )
      )
    }
    else -> {
      // Any kind other than 0 lands here and requires a BarChartFragment owner; the cast fails
      // otherwise.
      val view = (owner as BarChartFragment).layoutInflater.inflate(R.layout.fragment_bar_chart, null, false)
      // Arguments below evaluate left to right, so the root's ConstraintLayout cast is checked
      // before a missing chart is reported.
      val chart = ViewBindings.findChildViewById<View>(view, R.id.helloBarChart) as HelloBarChart?
      ChartBinding(
        view as ConstraintLayout, chart
          ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.helloBarChart))
          ))
    }
  }
}
