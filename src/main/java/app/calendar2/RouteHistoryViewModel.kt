/*
 * Holds the route history screen's state: the repositories, LiveData for results and options, and
 * the plain fields that the loader classes read and write. Construction starts the chain
 * InitialLoader, YearSelector, MonthsLoader, setSelectedDate, SelectionUpdater, reloadIfChanged
 * and finally DatesLoader. The plain fields are written from both IO and main-thread coroutines.
 */
package app.calendar2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.document.model.CalendarEvent
import app.document.model.LoadState
import app.routing.RouteResultRepository
import app.routing.DateResultRepository
import androidx.lifecycle.viewModelScope
import com.evbeno.routes.ui.model.Route
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.helpers.DateUtils

class RouteHistoryViewModel : ViewModel() {

    val dateRepository = DateResultRepository()
    val routeRepository = RouteResultRepository()

    val years = MutableLiveData<List<String>>()
    val yearsLive: MutableLiveData<List<String>> get() = years
    val routes = MutableLiveData<List<Route>>()
    val routesLive: MutableLiveData<List<Route>> get() = routes
    @JvmField val loadState = MutableLiveData<CalendarEvent>()
    val loadStateLive: MutableLiveData<CalendarEvent> get() = loadState
    val selectedDate = MutableLiveData<Pair<Int, Int>>()
    val selectedDateLive: MutableLiveData<Pair<Int, Int>> get() = selectedDate
    @JvmField val dayOptions = MutableLiveData<Boolean>()
    val dayOptionsLive: MutableLiveData<Boolean> get() = dayOptions
    @JvmField val monthOptions = MutableLiveData<Boolean>()
    val monthOptionsLive: MutableLiveData<Boolean> get() = monthOptions
    val periodOptions = MutableLiveData<List<String>>()
    val periodOptionsLive: MutableLiveData<List<String>> get() = periodOptions
    val canSelectMonth = MutableLiveData<Boolean>()
    val canSelectMonthLive get() = canSelectMonth

    /**
     * YearSelector fills this map. Being linked, it keeps insertion order, and YearSelector takes
     * the last key as the default selection.
     */
    @JvmField var monthsByYear = linkedMapOf<String, List<String>>()
    @JvmField var selectedMonth = ""
    @JvmField var selectedYear = ""
    /**
     * Holds either a bare key or "key-entry". reloadIfChanged compares the part before the first
     * dash with selectedMonth.
     */
    var selectedKey = ""
    private var currentYearMonth: String? = null


    init {
        InitialLoader(this).let { loader -> viewModelScope.launch(Dispatchers.IO) { loader.load() } }
    }

    // Reloads the dates when the selected key points to another period; returns whether a reload was started.
    fun reloadIfChanged(): Boolean {
        // For example, "2023-05" gives "2023" and "2023" stays as is. A result equal to
        // selectedMonth means there is nothing to reload.
        val currentYear = if (selectedKey.contains("-")) selectedKey.substringBefore("-") else selectedKey
        if (currentYear == selectedMonth) return false
        // The last entry of the key's list, padded to two digits ("7" becomes "07"), forms the end
        // period. If the key is missing, the text "null" is used instead.
        val currentDay = monthsByYear[selectedMonth]?.last()?.let {
            if (it.length == 1) "0$it" else it
        }
        currentYearMonth = "$selectedMonth-$currentDay"
        val todayYearMonth = SimpleDateFormat("yyyy-MM", DateUtils.locale()).format(DateUtils.now().time)
        // If this equals the current "yyyy-MM", DatesLoader gets no end period.
        if (currentYearMonth == todayYearMonth) {
            currentYearMonth = null
        }
        val currentMonth = monthsByYear[selectedMonth]?.first()
        selectedKey = "$selectedMonth-$currentMonth"
        // These are copied to locals so the launched coroutine keeps these values even if the
        // fields change first.
        val yearMonth = selectedKey
        val endYearMonth = currentYearMonth
        viewModelScope.launch(Dispatchers.IO) {
                DatesLoader(this@RouteHistoryViewModel, yearMonth, endYearMonth).load()
            }
        return true
    }

    fun setSelectedDate(year: Int, month: Int) {
            // No dispatcher is given, so this runs on viewModelScope's main dispatcher.
            viewModelScope.launch {
                    SelectionUpdater(viewModel = this@RouteHistoryViewModel,year = year, month = month).load()
                }
    }

    // Each event is set on the main thread: posted ones (SUCCESS, then a day's HIDE_ROUTES) would merge into the last.
    fun loadSelectedRoutes(event: CalendarEvent) {
        viewModelScope.launch(Dispatchers.Main, block = EmitSelectionCoroutine(this, event, null) as suspend CoroutineScope.() -> Unit)
    }

}
