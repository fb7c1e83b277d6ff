/*
 * Stand-in for com.google.android.gms.maps.MapsInitializer of play-services-maps (see MapView.java).
 * The stand-in needs no Google Play services, so initialising always succeeds.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    /** ConnectionResult.SUCCESS, what the SDK returns when the maps are ready to use. */
    private static final int SUCCESS = 0;

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        if (context == null) throw new NullPointerException("Context is null");
        return SUCCESS;
    }
}
