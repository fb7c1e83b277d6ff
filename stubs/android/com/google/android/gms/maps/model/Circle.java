/*
 * Stand-in for com.google.android.gms.maps.model.Circle of play-services-maps (see ../MapView.java):
 * a circle that GoogleMap.addCircle put on the stand-in map; remove() takes it off again.
 */
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Circle {
    private final Collection<? super Circle> layer;
    private final LatLng center;
    private final double radius;

    /** Made by the stand-in GoogleMap, which passes the list of circles it keeps. */
    public Circle(CircleOptions options, Collection<? super Circle> layer) {
        this.layer = layer;
        this.center = options.getCenter();
        this.radius = options.getRadius();
    }

    public LatLng getCenter() {
        return center;
    }

    /** Radius in metres. */
    public double getRadius() {
        return radius;
    }

    public void remove() {
        layer.remove(this);
    }
}
