/*
 * Holds the dashboard screen's stores and observable states, and starts the version check on the
 * view model's scope, so the job is cancelled when the view model is cleared. CheckVersionJob
 * receives the whole view model and writes through the alias fields, and each alias is the same
 * LiveData object as a field declared above it.
 */
package app.home2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.evbeno.workshop.network.data.nodes.DateResponse;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import store.AppointmentStore;
import store.WorkshopTokenRepository;
import store.VersionStore;

public final class DashboardViewModel extends ViewModel {

    public final VersionStore versionStore = new VersionStore();
    public final WorkshopTokenRepository workshopTokenRepository = new WorkshopTokenRepository();
    public final AppointmentStore appointmentStore = new AppointmentStore();

    /**
     * These fields must be initialized before the alias fields below, because field initializers
     * run in order and an alias declared earlier would copy null.
     */
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<DateResponse> successState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> emptyState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> retryState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> closeEvent = new MutableLiveData<>();

    /* the names the jobs post under */
    public final MutableLiveData<Boolean> nodeState = retryState;
    public final MutableLiveData<Boolean> closeState = closeEvent;
    public final MutableLiveData<Boolean> errorState = emptyState;

    /** Checks the system version: installation and appointment services. */
    public final void checkVersion() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new CheckVersionJob(this).invoke(continuation));
    }
}
