/*
 * Lazily creates the remote street view for a StreetViewPanoramaView and replays requests queued
 * before it existed. Each initialize call records the handler. Only while no delegate exists does
 * it call ServiceInitializer, get a remote from RemoteCreator for the wrapped context, pass a
 * StreetViewDelegate to the handler through replaceAndClear, replay the pending entries, and then
 * clear the list.
 */
package app.maps2;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.StreetViewPanoramaView;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;

import dynamic.MapViewHelper;
import dynamic.ValueWrapper;
import app.notification.NotificationHandler;
import remote.RemoteCreator;
import remote.StreetViewRemote;

public final class StreetViewInitializer extends MapViewHelper {
    public final StreetViewPanoramaView streetView;
    public final Context context;
    /**
     * Raw list of queued requests, whose entries are checked when replayed.
     */
    public final ArrayList pending = new ArrayList();
    public NotificationHandler callback;

    public StreetViewInitializer(StreetViewPanoramaView streetViewPanoramaView, Context context) {
        this.streetView = streetViewPanoramaView;
        this.context = context;
    }

    @Override
    public final void initialize(NotificationHandler notificationHandler) {
        this.callback = notificationHandler;
        Context context = this.context;
        if (this.delegate == null) {
            try {
                ServiceInitializer.initialize(context);
                StreetViewRemote streetViewRemote = RemoteCreator.get(context).createStreetView(new ValueWrapper(context));
                // The loop casts the inherited delegate to StreetViewDelegate, so it must hold one
                // once replaceAndClear returns.
                this.callback.replaceAndClear(new StreetViewDelegate(this.streetView, streetViewRemote));
                // Each null entry triggers one getStreetViewAsync. For [null, null] there are two
                // calls and then clear; for [null, x] there is one call and then a throw, which
                // leaves the list uncleared.
                for (Object next : this.pending) {
                    // Only null entries can be handled here.
                    if (next != null) {
                        throw new ClassCastException();
                    }
                    ((StreetViewDelegate) this.delegate).getStreetViewAsync();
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
