package app.home2;

import androidx.lifecycle.G_2;
import androidx.lifecycle.ViewModel;

import store.ErrorStore;
import store.FlagRepository;
import store.ScanCacheStore;

/**
 * All fields are created once, with the view model. The five G_2 holders are named for the
 * loading, success, empty, retry and close signals.
 */
public final class DashboardViewModel extends ViewModel {

    public final ScanCacheStore scanCache = new ScanCacheStore();
    public final FlagRepository pageCache = new FlagRepository();
    public final ErrorStore errorCache = new ErrorStore();

    public final G_2 loadingState = new G_2();
    public final G_2 successState = new G_2();
    public final G_2 emptyState = new G_2();
    public final G_2 retryState = new G_2();
    public final G_2 closeEvent = new G_2();
}
