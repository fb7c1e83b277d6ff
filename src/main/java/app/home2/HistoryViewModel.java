package app.home2;

import androidx.lifecycle.G_2;
import androidx.lifecycle.ViewModel;

import store.HistoryStore;

/**
 * Holds one history store and two G_2 holders named for the items and their count.
 */
public final class HistoryViewModel extends ViewModel {
    public final HistoryStore historyStore = new HistoryStore();
    public final G_2 historyItems = new G_2();
    public final G_2 historyCount = new G_2();
}
