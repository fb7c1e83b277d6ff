package app.calendar3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chart.BarChartInfo
import app.chart.Day
import app.chart.Granularity
import app.chart.MetricModel
import app.chart.MetricType
import app.chart.ModelsState
import app.chart.Month
import app.chart.Period
import app.document.model.LoadState
import app.metrics.MetricsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The statistics screen's state: the years driven (keyMap, each year to its months), the selection
 * (a month of a year, or month 0 for the whole year), the period and metric shown, and what the
 * screen observes. The jobs of app.calendar3 do the work; the metrics are loaded on creation.
 */
class MetricsViewModel : ViewModel() {
    class Repository {
        val dataSource = MetricsRepository()
    }

    val repository = Repository()

    var keyMap: Map<String, List<String>> = emptyMap()
    var period = Period.Yearly
    var metricType = MetricType.Speed
    var models: List<MetricModel> = emptyList()
    var selectedDay: Byte = 0
    var selectedIndex: Byte = 0

    val keys = MutableLiveData<List<String>>()
    val loadingState = MutableLiveData<LoadState>()
    val granularity = MutableLiveData<Granularity>()
    val selectedMonth = MutableLiveData<Pair<Byte, String>>()
    val navigationState = MutableLiveData<Pair<Boolean, Boolean>>()
    val chartState = MutableLiveData<ModelsState>()
    val infoState = MutableLiveData<BarChartInfo>()
    val selectionVisible = MutableLiveData<Boolean>()

    /** The selected month (0: the whole year) and its year. */
    val month: Byte get() = selectedDay
    val year: Int get() = keyMap.keys.toList()[selectedIndex.toInt()].toInt()

    init {
        viewModelScope.launch(Dispatchers.IO) { MetricsLoadJob(this@MetricsViewModel)() }
    }

    /** Selects a month (0: the whole year) of the year at keyIndex; a month's bars are days, a year's are months. */
    suspend fun updateSelection(month: Byte, keyIndex: Byte) {
        SelectionUpdateJob(this, month, keyIndex)()
        granularity.postValue(if (month == 0.toByte()) Month else Day)
    }

    suspend fun applyModels(models: List<MetricModel>) = ModelsPostJob(this, models)()

    /** The period follows the rows loaded: day rows make a month, month rows a year. */
    fun updateModels(models: List<MetricModel>) {
        period = if (models.first().type == Period.Monthly.toString()) Period.Monthly else Period.Yearly
    }

    /** The picker's choice: a year's position among the keys and a month (0: the whole year). */
    fun selectPeriod(yearPosition: Int, month: Int) {
        viewModelScope.launch(Dispatchers.IO) { DaySelectJob(this@MetricsViewModel, yearPosition, month)() }
    }

    /** Moves to a month of a year; a year not driven is not selected. */
    fun selectMonth(year: Int, month: Int) {
        val keyIndex = keyMap.keys.indexOf(year.toString())
        if (keyIndex >= 0) selectPeriod(keyIndex, month)
    }

    /** A bar was chosen: its label and value become the selection's detail. */
    fun selectBar(label: String, value: String) {
        viewModelScope.launch(Dispatchers.IO) { MetricValueJob(this@MetricsViewModel, label, value)() }
    }
}

/** Draws the charts of the models loaded again, for the metric just chosen. */
suspend fun loadFirstModes(viewModel: MetricsViewModel) = ModelsPostJob(viewModel, viewModel.models)()

/** Tells again what the bars of the selection stand for. */
suspend fun loadSecondModes(viewModel: MetricsViewModel) =
    viewModel.granularity.postValue(if (viewModel.selectedDay == 0.toByte()) Month else Day)
