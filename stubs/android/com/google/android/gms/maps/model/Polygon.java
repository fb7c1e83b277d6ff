/*
 * Stand-in for com.google.android.gms.maps.model.Polygon of play-services-maps (see ../MapView.java):
 * a polygon that GoogleMap.addPolygon put on the stand-in map; remove() takes it off again.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polygon {
    private final Collection<? super Polygon> layer;
    private final List<LatLng> points;
    private final float strokeWidth;
    private final int strokeColor;
    private final int fillColor;

    /** Made by the stand-in GoogleMap, which passes the list of polygons it keeps. */
    public Polygon(PolygonOptions options, Collection<? super Polygon> layer) {
        this.layer = layer;
        this.points = new ArrayList<>(options.getPoints());
        this.strokeWidth = options.getStrokeWidth();
        this.strokeColor = options.getStrokeColor();
        this.fillColor = options.getFillColor();
    }

    /** A copy, as the SDK returns. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void remove() {
        layer.remove(this);
    }
}
