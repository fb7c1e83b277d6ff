/*
 * Stand-in for com.google.android.gms.maps.OnMapReadyCallback of play-services-maps (see MapView.java):
 * what MapView.getMapAsync calls once the map is ready.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
