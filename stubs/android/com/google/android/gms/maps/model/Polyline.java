/*
 * Stand-in for com.google.android.gms.maps.model.Polyline of play-services-maps (see ../MapView.java):
 * a line that GoogleMap.addPolyline put on the stand-in map; remove() takes it off again.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {
    private final Collection<? super Polyline> layer;
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final boolean geodesic;

    /** Made by the stand-in GoogleMap, which passes the list of lines it keeps. */
    public Polyline(PolylineOptions options, Collection<? super Polyline> layer) {
        this.layer = layer;
        this.points = new ArrayList<>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
        this.geodesic = options.isGeodesic();
    }

    /** A copy, as the SDK returns. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    public void remove() {
        layer.remove(this);
    }
}
