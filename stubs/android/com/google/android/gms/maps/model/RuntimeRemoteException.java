/*
 * Stand-in for com.google.android.gms.maps.model.RuntimeRemoteException of play-services-maps (see
 * ../MapView.java): the unchecked wrapper of a failed call to the map service.
 */
package com.google.android.gms.maps.model;

import android.os.RemoteException;

public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}
