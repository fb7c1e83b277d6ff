package databinding

import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.evbeno.calendar.view.HelloCalendarView
import com.evbeno.user.ui.errorview.ErrorView
import com.evbeno.user.ui.loading.HelloLoading

/**
 * The views of the route history (fragment_routes). The screen's listeners name some of them
 * otherwise: the calendar is also routesView and dayPicker, the first and second buttons the next
 * and previous month arrows, the message the month-year label, the list routesRecycler and the
 * empty-day message placeholder.
 */
class RoutesBinding(
    val root: CoordinatorLayout,
    val calendarView: HelloCalendarView,
    val loading: HelloLoading,
    val errorView: ErrorView,
    val firstButton: ImageButton,
    val secondButton: ImageButton,
    val thirdButton: ImageButton,
    val dateLayout: LinearLayout,
    val includeEmptyDateState: RoutesEmptyStateBinding,
    val routesList: RecyclerView,
    val loadingOverlay: HelloLoading,
    val messageText: TextView,
) {
    val routesView get() = calendarView
    val dayPicker get() = calendarView
    val ibNextMonth get() = firstButton
    val ibPreviousMonth get() = secondButton
    val monthYearText get() = messageText
    val routesRecycler get() = routesList
    val placeholder get() = includeEmptyDateState
}
