/*
 * Stand-in for com.google.android.gms.maps.CameraUpdateFactory of play-services-maps (see
 * MapView.java). newLatLngBounds works as the SDK's: the target is the centre of the bounds, the zoom
 * the largest at which the bounds fit the map (256 dp tiles, Web Mercator) inside the padding, and it
 * fails the same way when the map has not been laid out yet.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        if (latLng == null) throw new NullPointerException("latLng must not be null");
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(latLng, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        if (bounds == null) throw new NullPointerException("bounds must not be null");
        return new CameraUpdate((current, width, height, density) -> {
            if (width == 0 || height == 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. "
                        + "Most likely, layout has not yet occured for the map view. Either wait until layout has "
                        + "occurred or use newLatLngBounds(LatLngBounds, int, int, int) which allows you to specify "
                        + "the map's dimensions.");
            }
            int innerWidth = width - 2 * padding;
            int innerHeight = height - 2 * padding;
            if (innerWidth <= 0 || innerHeight <= 0) {
                throw new IllegalStateException("View size is too small after padding is applied.");
            }
            float zoom = fitZoom(bounds, innerWidth / density, innerHeight / density);
            return new CameraPosition(bounds.getCenter(), zoom, 0f, 0f);
        });
    }

    /** The zoom at which the bounds just fit widthDp x heightDp; unbounded for a single point. */
    private static float fitZoom(LatLngBounds bounds, double widthDp, double heightDp) {
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) lngSpan += 360.0;
        double xFraction = lngSpan / 360.0;
        double yFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
        double zoomX = xFraction > 0 ? log2(widthDp / 256.0 / xFraction) : Double.POSITIVE_INFINITY;
        double zoomY = yFraction > 0 ? log2(heightDp / 256.0 / yFraction) : Double.POSITIVE_INFINITY;
        return (float) Math.min(zoomX, zoomY);
    }

    static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
