package app.home2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evbeno.home.network.data.BboxLocationResponse;

import store.HistoryStore;

public final class HistoryViewModel extends ViewModel {
    public final HistoryStore historyStore = new HistoryStore();
    public final MutableLiveData<BboxLocationResponse> historyItems = new MutableLiveData<>();
    public final MutableLiveData<Boolean> historyCount = new MutableLiveData<>();

    /* the names the jobs use */
    public final HistoryStore repository = historyStore;
    public final MutableLiveData<BboxLocationResponse> bboxLocationState = historyItems;
    public final MutableLiveData<Boolean> isSearchingState = historyCount;
}
