/*
 * Publishes bar-chart data as a BarMetric through LiveData, built from a label-to-value map.
 */
package app.calendar3;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Map;

import app.chart.BarMetric;

public final class CalendarViewModel extends ViewModel {
    public final MutableLiveData<BarMetric> monthState = new MutableLiveData<>();
    /**
     * Same object as monthState, so observers of either one see every setValue.
     */
    public final MutableLiveData<BarMetric> visibleMonth = monthState;

    public CalendarViewModel() {
    }

    /** Shows a chart's bars: each label to its value, in order. */
    public void loadListImage(Map<String, Float> bars) {
        // Both lists come from the same map, so they pair up by index: a LinkedHashMap {A=1.0,
        // B=2.5} gives values [1.0, 2.5] and labels [A, B]. An empty map gives two empty lists,
        // and setValue must run on the main thread.
        monthState.setValue(new BarMetric(new ArrayList<>(bars.values()), new ArrayList<>(bars.keySet())));
    }
}
