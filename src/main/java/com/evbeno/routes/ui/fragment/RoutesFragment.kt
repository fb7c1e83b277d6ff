/*
 * Shows route history around a calendar. onCreateView inflates the layout, requires every view,
 * including two children of the included empty-state layout, and collects them into RoutesBinding.
 * onCreate observes canSelectMonthLive once per fragment instance. setupViews observes seven
 * view-model streams on the view's lifecycle, each through a RoutesUiObserver built with its own
 * index, and attaches the calendar and button listeners. applyVisibility turns a bitmask into
 * visibility for the error, loading and calendar views, and any code that reads binding with !!
 * needs onCreateView to have run first.
 */
package com.evbeno.routes.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseFragment
import app.calendar2.RouteHistoryViewModel
import com.evbeno.calendar.view.HelloCalendarView
import com.evbeno.routes.R
import com.evbeno.user.ui.errorview.ErrorView
import com.evbeno.user.ui.loading.HelloLoading
import databinding.RoutesBinding
import databinding.RoutesEmptyStateBinding
import app.routes.ui.FunctionObserver
import app.routes.ui.MonthYearListener
import app.routes.ui.MonthPickerFactory
import app.routes.ui.RoutesClickListener
import app.routes.ui.RoutesDateListener
import app.routes.ui.RoutesDayProvider
import app.routes.ui.RoutesDialogCallback
import app.routes.ui.RoutesUiObserver

class RoutesFragment : BaseFragment() {

    var binding: RoutesBinding? = null

    /**
     * Scoped to this fragment, so it is kept across view recreation but not shared with the
     * activity or with sibling fragments.
     */
    val viewModel by viewModels<RouteHistoryViewModel>()

    /**
     * MonthPickerFactory is the initializer handed to lazy, so it runs only on the first read of
     * routesAdapter.value, and that result is reused afterwards.
     */
    val routesAdapter = lazy(MonthPickerFactory(this))

    /**
     * Starts empty; the read-only List type means new contents come from assigning a new list to
     * the property.
     */
    var routes: List<String> = mutableListOf()

    /**
     * Also lazy: RoutesDayProvider is built here but runs as the initializer only on the first
     * read of dayProvider.value.
     */
    val dayProvider = lazy(RoutesDayProvider(this, 1))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(
                R.layout.fragment_routes,
                container,
                false
            )

        val calendar_view = root.findViewById<HelloCalendarView>(
            R.id.calendarView
        ) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(R.id.calendarView)
            )
        )
        val loading = root.findViewById<HelloLoading>(
            R.id.loading
        ) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(R.id.loading)
            )
        )
        val error_view = root.findViewById<ErrorView>(
            R.id.errorView
        ) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(R.id.errorView)
            )
        )
        val first_button = root.findViewById<ImageButton>(
            R.id.firstButton
        ) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(R.id.firstButton)
            )
        )
        val second_button = root.findViewById<ImageButton>(
            R.id.secondButton
        ) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(R.id.secondButton)
            )
        )
        val third_button = root.findViewById<ImageButton>(
            R.id.thirdButton
        ) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(R.id.thirdButton)
            )
        )
        val date_layout = root.findViewById<LinearLayout>(
            R.id.dateLayout
        ) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(R.id.dateLayout)
            )
        )
        // The included layout is found by its include id, and its two children are checked before
        // it is wrapped in its own binding.
        val include_empty_date_state = root.findViewById<View>(
            R.id.includeEmptyDateState
        ) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(R.id.includeEmptyDateState)
            )
        )
        include_empty_date_state.findViewById<ConstraintLayout>(
            R.id.emptyStateLayout
        ) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                include_empty_date_state.resources.getResourceName(R.id.emptyStateLayout)
            )
        )
        include_empty_date_state.findViewById<TextView>(
            R.id.emptyStateMessage
        ) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                include_empty_date_state.resources.getResourceName(R.id.emptyStateMessage)
            )
        )
        // Throws ClassCastException unless the root of the included layout is a LinearLayout.
        val includeEmptyDateState = RoutesEmptyStateBinding(
            include_empty_date_state as LinearLayout
        )
        val recycler_view = root.findViewById<androidx.recyclerview.widget.RecyclerView>(
            R.id.routesList
        ) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(R.id.routesList)
            )
        )
        val loading_overlay = root.findViewById<HelloLoading>(
            R.id.loadingOverlay
        ) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(R.id.loadingOverlay)
            )
        )
        val message_text = root.findViewById<TextView>(
            R.id.messageText
        ) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(R.id.messageText)
            )
        )
        // The root of the fragment layout must be a CoordinatorLayout, or this cast throws.
        root as androidx.coordinatorlayout.widget.CoordinatorLayout
        binding = RoutesBinding(
            root,
            calendar_view,
            loading,
            error_view,
            first_button,
            second_button,
            third_button,
            date_layout,
            includeEmptyDateState,
            recycler_view,
            loading_overlay,
            message_text,
        )

        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Registered in onCreate with the fragment as owner, this observer is added once per
        // fragment instance and outlives view destruction, unlike the view-scoped observers in
        // setupViews.
        this.viewModel.canSelectMonthLive.observe(this@RoutesFragment, FunctionObserver(1, RoutesDialogCallback(this@RoutesFragment)))
    }

    override fun setupViews() {
        setTitle(getString(R.string.routes))

        // viewLifecycleOwner removes these observers when the view is destroyed, so observers for
        // an earlier view do not pile up when a new view is set up. Keep each index paired with
        // its stream when editing.
        this@RoutesFragment.viewModel.loadStateLive.observe(this@RoutesFragment.viewLifecycleOwner, FunctionObserver(1, RoutesUiObserver(this@RoutesFragment, 0)))
        this@RoutesFragment.viewModel.periodOptionsLive.observe(this@RoutesFragment.viewLifecycleOwner, FunctionObserver(1, RoutesUiObserver(this@RoutesFragment, 1)))
        this@RoutesFragment.viewModel.yearsLive.observe(this@RoutesFragment.viewLifecycleOwner, FunctionObserver(1, RoutesUiObserver(this@RoutesFragment, 2)))
        this@RoutesFragment.viewModel.routesLive.observe(this@RoutesFragment.viewLifecycleOwner, FunctionObserver(1, RoutesUiObserver(this@RoutesFragment, 3)))
        this@RoutesFragment.viewModel.monthOptionsLive.observe(this@RoutesFragment.viewLifecycleOwner, FunctionObserver(1, RoutesUiObserver(this@RoutesFragment, 4)))
        this@RoutesFragment.viewModel.dayOptionsLive.observe(this@RoutesFragment.viewLifecycleOwner, FunctionObserver(1, RoutesUiObserver(this@RoutesFragment, 5)))
        this@RoutesFragment.viewModel.selectedDateLive.observe(this@RoutesFragment.viewLifecycleOwner, FunctionObserver(1, RoutesUiObserver(this@RoutesFragment, 6)))

        this.binding!!.run {
            // The calendar gets two listener objects, both holding this fragment: one passed
            // first, one second, as setListeners expects.
            calendarView.setListeners(RoutesDateListener(this@RoutesFragment),MonthYearListener(this@RoutesFragment))
            // One listener class serves four click targets, told apart by the index passed in. The
            // date layout gets 0 and the third button 1, ahead of the first and second buttons.
            dateLayout.setOnClickListener(RoutesClickListener(this@RoutesFragment, 0))
            thirdButton.setOnClickListener(RoutesClickListener(this@RoutesFragment, 1))
            firstButton.setOnClickListener(RoutesClickListener(this@RoutesFragment, 2))
            secondButton.setOnClickListener(RoutesClickListener(this@RoutesFragment, 3))
        }

    }

    companion object {

        // A set bit turns its flag off: 1 error view, 2 loading indicators, 4 calendar content.
        @JvmStatic
        fun applyVisibility(
            `$this`: RoutesFragment,
            integer: Int,
        ) {
            // Worked values: 0 shows the error view and the loaders; 1 shows calendar content and
            // the loaders; 3 shows content only; 6 shows the error view only; 7 hides all of them.
            val showError = (integer and 1) == 0;
            val showLoading = (integer and 2) == 0;
            val showContent = (integer and 4) == 0;

            `$this`.binding!!.run {
                errorView.isVisible = showError;
                // The error view takes precedence: calendar content shows only when bit 1 is set
                // and bit 4 is clear, so 5 leaves only the loaders visible.
                dateLayout.isVisible = showError.not() && showContent;
                messageText.isVisible = showError.not() && showContent;
                thirdButton.isVisible = showError.not() && showContent;
                calendarView.isVisible = showError.not() && showContent;
                // Both loading views follow the same flag. The list, the empty-state layout and
                // the first and second buttons are not changed here.
                loadingOverlay.isVisible = showLoading;
                loading.isVisible = showLoading;
            }
        }
    }


}
