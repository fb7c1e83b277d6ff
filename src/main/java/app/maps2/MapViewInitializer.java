/*
 * Lazily creates the remote map view for a MapView and replays map-ready callbacks queued before
 * it existed. Each initialize call records the handler. Only while no delegate exists does it call
 * ServiceInitializer, ask RemoteCreator for a remote built from the wrapped context and the
 * options, pass a MapViewDelegate to the handler through replaceAndClear, run getMapAsync for each
 * pending callback, and then clear the list.
 */
package app.maps2;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;

import dynamic.MapViewHelper;
import dynamic.ValueWrapper;
import app.notification.NotificationHandler;
import remote.MapViewRemote;
import remote.RemoteCreator;

public final class MapViewInitializer extends MapViewHelper {
    public final MapView mapView;
    public final Context context;
    public final GoogleMapOptions options;
    /**
     * Raw list whose entries are cast to OnMapReadyCallback when replayed.
     */
    public final ArrayList pending = new ArrayList();
    public NotificationHandler callback;

    public MapViewInitializer(MapView mapView, Context context, GoogleMapOptions googleMapOptions) {
        this.mapView = mapView;
        this.context = context;
        this.options = googleMapOptions;
    }

    @Override
    public final void initialize(NotificationHandler notificationHandler) {
        this.callback = notificationHandler;
        Context context = this.context;
        if (this.delegate == null) {
            try {
                ServiceInitializer.initialize(context);
                MapViewRemote mapViewRemote = RemoteCreator.get(context).createMapView(new ValueWrapper(context), this.options);
                // A null remote ends the call with no delegate and leaves the pending callbacks
                // queued; a missing Play services exception leaves them queued the same way.
                if (mapViewRemote == null) {
                    return;
                }
                this.callback.replaceAndClear(new MapViewDelegate(this.mapView, mapViewRemote));
                // The loop casts the inherited delegate to MapViewDelegate, so it must hold one
                // once replaceAndClear returns.
                for (OnMapReadyCallback mapReadyCallback : (ArrayList<OnMapReadyCallback>) this.pending) {
                    ((MapViewDelegate) this.delegate).getMapAsync(mapReadyCallback);
                }
                this.pending.clear();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            } catch (GooglePlayServicesNotAvailableException notAvailable) {
                // Without Play services no delegate is created.
            }
        }
    }
}
