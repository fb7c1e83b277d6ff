/*
 * Forwards a MapView's lifecycle calls to a remote map view as parcel transactions, and installs
 * the view the remote returns as the MapView's child. Each lifecycle method sends its own
 * transaction code with an empty request parcel from zza and reads no reply. onCreate also passes
 * the saved state and fetches the remote view, so view stays null until it has run. Any
 * RemoteException is rethrown as the unchecked RuntimeRemoteException.
 */
package app.maps2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.common.internal.u_2;
import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import dynamic.ValueWrapper;
import dynamic.ViewLifecycleDelegate;
import dynamic.WrappedObject;
import dynamic.WrapperStub;
import remote.BundleCopier;
import remote.MapViewRemote;

public final class MapViewDelegate implements ViewLifecycleDelegate {
    public final MapViewRemote delegate;
    public final MapView mapView;
    /**
     * Null until onCreate has read it back from the remote.
     */
    public View view;

    public MapViewDelegate(MapView mapView, MapViewRemote mapViewRemote) {
        u_2.h(mapView);
        this.delegate = mapViewRemote;
        this.mapView = mapView;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            // The caller's bundle never goes into the parcel: BundleCopier.copy runs from it into
            // bundle2 before the transaction, and from bundle2 back into it afterwards.
            Bundle bundle2 = new Bundle();
            BundleCopier.copy(bundle, bundle2);
            zza remote = this.delegate;
            Parcel parcel = remote.zza();
            zzc.zze(parcel, bundle2);
            remote.zzc(2, parcel);
            BundleCopier.copy(bundle2, bundle);
            // zzJ, unlike zzc, returns a reply parcel. The binder is read from it before recycle,
            // and the reply must not be used after that.
            Parcel reply = remote.zzJ(8, remote.zza());
            WrappedObject wrappedView = WrapperStub.asInterface(reply.readStrongBinder());
            reply.recycle();
            this.view = (View) ValueWrapper.unwrap(wrappedView);
            // Removing all children first keeps the remote view as the only child, so a repeated
            // onCreate replaces the view rather than stacking a second one.
            this.mapView.removeAllViews();
            this.mapView.addView(this.view);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void getMapAsync(OnMapReadyCallback mapReadyCallback) {
        try {
            zza remote = this.delegate;
            // The caller's callback is wrapped in a MapReadyCallbackStub so that zzg can write it
            // into the parcel.
            MapReadyCallbackStub stub = new MapReadyCallbackStub(mapReadyCallback);
            Parcel parcel = remote.zza();
            zzc.zzg(parcel, stub);
            remote.zzc(9, parcel);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            zza remote = this.delegate;
            remote.zzc(5, remote.zza());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onLowMemory() {
        try {
            zza remote = this.delegate;
            remote.zzc(6, remote.zza());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onPause() {
        try {
            zza remote = this.delegate;
            remote.zzc(4, remote.zza());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onResume() {
        try {
            zza remote = this.delegate;
            remote.zzc(3, remote.zza());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
