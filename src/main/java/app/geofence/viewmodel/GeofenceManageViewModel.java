/*
 * Holds the management screen's state and a LiveData of EmailRecoveryState that a
 * password-recovery coroutine feeds.
 */
package app.geofence.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import geofencestate.GeofenceManageState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import recovery.EmailRecoveryState;

public final class GeofenceManageViewModel extends ViewModel {
    public final MutableLiveData<EmailRecoveryState> events;
    /**
     * Created in the constructor and final, so it lasts as long as the ViewModel.
     */
    public final GeofenceManageState state;

    public GeofenceManageViewModel() {
        GeofenceManageState manageState = new GeofenceManageState();
        this.state = manageState;
        this.events = new MutableLiveData<>();
    }

    /** Asks for the recovery e-mail; events gets Sent or Other. */
    public final void recoverPassword(String email) {
        // LogoutJob runs in viewModelScope with the e-mail. The method returns at once, and
        // clearing the ViewModel cancels a request still in flight.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new LogoutJob(this, email).invoke(continuation));
    }
}
