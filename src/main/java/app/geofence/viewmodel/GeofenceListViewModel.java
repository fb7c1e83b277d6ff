/*
 * Holds the geofence list screen's state and a Boolean LiveData. It runs the first-sign-in
 * password change as a coroutine that posts its outcome to that LiveData.
 */
package app.geofence.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.evbeno.network.model.response.LoginResponse;

import geofencestate.GeofenceListState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class GeofenceListViewModel extends ViewModel {
    public final MutableLiveData<Boolean> events;
    public final GeofenceListState state;

    public GeofenceListViewModel() {
        GeofenceListState listState = new GeofenceListState();
        this.state = listState;
        this.events = new MutableLiveData<>();
    }

    /** Replaces the temporary password of a first sign-in; events gets whether it worked. */
    public final void changePassword(LoginResponse loginResponse, String current, String password, String repeat) {
        // Launches LoginIoJob in viewModelScope with the login response and the three password
        // fields. The call returns immediately, and the job is cancelled if the ViewModel is
        // cleared first.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new LoginIoJob(this, loginResponse, current, password, repeat).invoke(continuation));
    }
}
