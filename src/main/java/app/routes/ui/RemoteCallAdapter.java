package app.routes.ui;

import android.os.RemoteException;

import androidx.annotation.NonNull;

import app.mapmodel.GeofencePolygon;
import app.maps2.MarkerClickListener;

import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Always returns true once the delegate call completes.
 */
public final class RemoteCallAdapter implements MarkerClickListener {

    @Override // app.maps2.MarkerClickListener
    public boolean onMarkerClick(@NonNull GeofencePolygon polygon) {
        try {
            polygon.delegate.zzD();
            return true;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
