/*
 * Holds the geofence edit screen's state object and a LiveData of LoginState that a sign-in
 * coroutine reports to.
 */
package app.geofence.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.login.state.LoginState;
import geofencestate.GeofenceEditState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class GeofenceEditViewModel extends ViewModel {
    public final MutableLiveData<LoginState> events;
    /**
     * Created once per ViewModel and kept for its whole lifetime, so it survives configuration
     * changes.
     */
    public final GeofenceEditState state;

    public GeofenceEditViewModel() {
        GeofenceEditState editState = new GeofenceEditState();
        this.state = editState;
        this.events = new MutableLiveData<>();
    }

    /** Signs in; the outcome arrives on events. */
    public final void login(String email, String password) {
        // Runs LoginResultJob in viewModelScope, so the work is cancelled when the ViewModel is
        // cleared. The method returns at once without waiting.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new LoginResultJob(this, email, password).invoke(continuation));
    }
}
