/*
 * Keeps a car location store and two LiveData slots for the history screen. repository,
 * bboxLocationState and isSearchingState are the same objects under the names other code reads,
 * and these aliases only work because they are declared after the fields they copy.
 */
package app.home2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evbeno.home.network.data.BboxLocationResponse;

import store.CarLocationStore;

public final class HistoryViewModel extends ViewModel {
    public final CarLocationStore carLocationStore = new CarLocationStore();
    public final MutableLiveData<BboxLocationResponse> historyItems = new MutableLiveData<>();
    public final MutableLiveData<Boolean> historyCount = new MutableLiveData<>();

    /* the names the jobs use */
    public final CarLocationStore repository = carLocationStore;
    public final MutableLiveData<BboxLocationResponse> bboxLocationState = historyItems;
    public final MutableLiveData<Boolean> isSearchingState = historyCount;
}
