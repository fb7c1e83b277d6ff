/*
 * Stand-in for com.google.android.gms.maps.model.Marker of play-services-maps (see ../MapView.java):
 * a marker that GoogleMap.addMarker put on the stand-in map; remove() takes it off again.
 */
package com.google.android.gms.maps.model;

import java.util.Collection;

public class Marker {
    private final Collection<? super Marker> layer;
    private final LatLng position;
    private final String title;
    private boolean infoWindowShown;

    /** Made by the stand-in GoogleMap, which passes the list of markers it keeps. */
    public Marker(MarkerOptions options, Collection<? super Marker> layer) {
        this.layer = layer;
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** As in the SDK, a marker without a title has no info window to show. */
    public void showInfoWindow() {
        infoWindowShown = title != null && layer.contains(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        infoWindowShown = false;
        layer.remove(this);
    }
}
