/*
 * A view model that only holds state: a GeofenceApi instance, a live-data holder and a list of
 * pending Geofence values, each created once with the view model.
 */
package app.viewmodel3;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.geofence.Geofence;
import repositories.GeofenceApi;

import java.util.ArrayList;

public final class ScreenViewModel extends ViewModel {

    @NonNull
    public final GeofenceApi cache = new GeofenceApi();
    @NonNull
    public final MutableLiveData<Object> liveEvents = new MutableLiveData<>();
    @NonNull
    public final ArrayList<Geofence> pending = new ArrayList<>();

    public ScreenViewModel() {
    }
}
