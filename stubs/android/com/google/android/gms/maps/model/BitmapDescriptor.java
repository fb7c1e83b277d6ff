/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of play-services-maps (see
 * ../MapView.java): the image of a marker, made by BitmapDescriptorFactory.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
