/*
 * Stand-in for com.google.android.gms.maps.GoogleMap of play-services-maps (see MapView.java). It
 * draws nothing but keeps what it is given: the markers, circles, polygons and lines added (each
 * removable, clear() empties them), the camera after moveCamera/animateCamera (zoom held between the
 * minimum zoom and the max zoom preference), the listeners, the my-location layer, the UI settings
 * and the style. A tap on the MapView reaches the marker under it or the map-click listener, with the
 * point under the finger (Web Mercator projection of the camera).
 */
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(@NonNull LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(@NonNull Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    /** Half the side, in dp, of the square around a marker's point that a tap hits. */
    private static final float MARKER_TOUCH_DP = 24f;

    private final MapView view;
    private final Handler handler;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private float maxZoomPreference = MAX_ZOOM;
    private boolean myLocationEnabled;
    private MapStyleOptions mapStyle;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private boolean loaded;

    GoogleMap(MapView view, Handler handler) {
        this.view = view;
        this.handler = handler;
        this.uiSettings = new UiSettings(view::updateControls);
    }

    @Nullable
    public final Marker addMarker(@NonNull MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    @NonNull
    public final Circle addCircle(@NonNull CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    @NonNull
    public final Polygon addPolygon(@NonNull PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    @NonNull
    public final Polyline addPolyline(@NonNull PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every marker, circle, polygon and line. */
    public final void clear() {
        markers.clear();
        circles.clear();
        polygons.clear();
        polylines.clear();
    }

    public final void moveCamera(@NonNull CameraUpdate update) {
        CameraPosition next = update.move.apply(camera, view.getWidth(), view.getHeight(),
                view.getResources().getDisplayMetrics().density);
        float zoom = Math.max(MIN_ZOOM, Math.min(Math.min(maxZoomPreference, MAX_ZOOM), next.zoom));
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
    }

    /** The stand-in does not animate: the camera is where the animation would end. */
    public final void animateCamera(@NonNull CameraUpdate update) {
        moveCamera(update);
    }

    @NonNull
    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public void setMaxZoomPreference(float maxZoomPreference) {
        this.maxZoomPreference = maxZoomPreference;
        if (camera.zoom > maxZoomPreference) {
            camera = new CameraPosition(camera.target, Math.max(MIN_ZOOM, maxZoomPreference), camera.tilt, camera.bearing);
        }
    }

    /** As in the SDK, turning the layer on needs a location permission. */
    public final void setMyLocationEnabled(boolean enabled) {
        if (enabled && !hasLocationPermission(view.getContext())) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
        view.updateControls();
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    @NonNull
    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Applies a style, or the default style for null; false (and no change) when the JSON is not a style. */
    public boolean setMapStyle(@Nullable MapStyleOptions style) {
        if (style != null) {
            try {
                JSONArray rules = new JSONArray(style.getJson());
                for (int i = 0; i < rules.length(); i++) rules.getJSONObject(i);
            } catch (JSONException e) {
                return false;
            }
        }
        mapStyle = style;
        return true;
    }

    public final void setOnMapClickListener(@Nullable OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public final void setOnMarkerClickListener(@Nullable OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnMyLocationButtonClickListener(@Nullable OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    /** Called once, when the map has loaded (at once, posted, if it already has). */
    public void setOnMapLoadedCallback(@Nullable OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded) deliverLoaded();
    }

    // ---- stand-in internals, used by MapView and the tests ----

    boolean isLoaded() {
        return loaded;
    }

    /** The map has been laid out after it became ready. */
    void onLoaded() {
        loaded = true;
        deliverLoaded();
    }

    private void deliverLoaded() {
        OnMapLoadedCallback callback = mapLoadedCallback;
        if (callback == null) return;
        mapLoadedCallback = null;
        handler.post(callback::onMapLoaded);
    }

    /** A tap at (x, y) pixels of the MapView: the top marker there, else a map click. */
    void tap(float x, float y) {
        float touch = MARKER_TOUCH_DP * density();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            float[] point = toScreen(marker.getPosition());
            if (Math.abs(point[0] - x) <= touch && Math.abs(point[1] - y) <= touch) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    // The SDK's default: centre on the marker and open its info window.
                    marker.showInfoWindow();
                    camera = new CameraPosition(marker.getPosition(), camera.zoom, camera.tilt, camera.bearing);
                }
                return;
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(fromScreen(x, y));
    }

    /** The my-location button: the listener, else the SDK's default of centring on the device. */
    void clickMyLocationButton() {
        if (myLocationButtonClickListener != null && myLocationButtonClickListener.onMyLocationButtonClick()) return;
        Location location = lastKnownLocation(view.getContext());
        if (location != null) {
            camera = new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()),
                    camera.zoom, camera.tilt, camera.bearing);
        }
    }

    boolean showsMyLocationButton() {
        return myLocationEnabled && uiSettings.isMyLocationButtonEnabled();
    }

    List<Marker> markers() {
        return markers;
    }

    MapStyleOptions mapStyle() {
        return mapStyle;
    }

    float maxZoomPreference() {
        return maxZoomPreference;
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    private double worldSize() {
        return 256.0 * density() * Math.pow(2, camera.zoom);
    }

    float[] toScreen(LatLng point) {
        double world = worldSize();
        double dx = (point.longitude - camera.target.longitude) / 360.0 * world;
        if (dx > world / 2) dx -= world;
        if (dx < -world / 2) dx += world;
        double dy = (CameraUpdateFactory.mercatorY(camera.target.latitude) - CameraUpdateFactory.mercatorY(point.latitude))
                / (2 * Math.PI) * world;
        return new float[] {(float) (view.getWidth() / 2.0 + dx), (float) (view.getHeight() / 2.0 + dy)};
    }

    LatLng fromScreen(float x, float y) {
        double world = worldSize();
        double lng = camera.target.longitude + (x - view.getWidth() / 2.0) / world * 360.0;
        double mercator = CameraUpdateFactory.mercatorY(camera.target.latitude) - (y - view.getHeight() / 2.0) / world * 2 * Math.PI;
        double lat = Math.toDegrees(Math.atan(Math.sinh(mercator)));
        return new LatLng(lat, lng);
    }

    private static boolean hasLocationPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressWarnings("MissingPermission")
    private static Location lastKnownLocation(Context context) {
        if (!hasLocationPermission(context)) return null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) return location;
        }
        return null;
    }
}
