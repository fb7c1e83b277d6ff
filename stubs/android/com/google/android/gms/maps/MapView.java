/*
 * Stand-in for com.google.android.gms.maps.MapView of play-services-maps. Google's map needs Google
 * Play services and its renderer, which Robolectric does not have (the real MapView shows "get Google
 * Play services" there and never calls getMapAsync back), so this one draws a plain placeholder: a
 * solid background with the label "Map" in a corner (tagged "GoogleWatermark" like the SDK's logo,
 * inside a RelativeLayout) and, when the my-location layer and its button are on, a "My location"
 * button. Its GoogleMap keeps what the app gives it (see GoogleMap.java).
 *
 * As in the SDK, the map comes with onCreate: getMapAsync callbacks wait for it and are then posted
 * on the main looper; the map counts as loaded once it is ready and the view has been laid out;
 * onDestroy drops what is still pending. onSaveInstanceState keeps the camera for the next onCreate.
 * A tap (or performClick, at the centre) goes to GoogleMap, which hands it to the marker under it or
 * to the map-click listener.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String STATE_CAMERA = "com.google.android.gms.maps.MapView.camera";
    private static final int BACKGROUND = Color.rgb(0xE8, 0xEA, 0xED);
    private static final int LABEL = Color.rgb(0x3C, 0x40, 0x43);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final TextView myLocationButton;
    private GoogleMap map;
    private boolean ready;
    private float downX;
    private float downY;
    private float tapX = Float.NaN;
    private float tapY = Float.NaN;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(BACKGROUND);
        setClickable(true);

        RelativeLayout overlay = new RelativeLayout(context);
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView label = new TextView(context);
        label.setText("Map");
        label.setTextColor(LABEL);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setTag("GoogleWatermark");
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        int margin = dp(8);
        labelParams.setMargins(margin, margin, margin, margin);
        overlay.addView(label, labelParams);

        myLocationButton = new TextView(context);
        myLocationButton.setText("My location");
        myLocationButton.setTextColor(LABEL);
        myLocationButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        myLocationButton.setBackgroundColor(Color.WHITE);
        myLocationButton.setPadding(dp(8), dp(6), dp(8), dp(6));
        myLocationButton.setVisibility(View.GONE);
        myLocationButton.setOnClickListener(v -> {
            if (map != null) map.clickMyLocationButton();
        });
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        buttonParams.setMargins(margin, margin, margin, margin);
        overlay.addView(myLocationButton, buttonParams);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        if (callback == null) throw new NullPointerException("callback must not be null.");
        if (ready) {
            GoogleMap readyMap = map;
            handler.post(() -> callback.onMapReady(readyMap));
        } else {
            pending.add(callback);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (map != null) return;
        map = new GoogleMap(this, handler);
        Bundle saved = savedInstanceState == null ? null : savedInstanceState.getBundle(STATE_CAMERA);
        if (saved != null) {
            map.restoreCamera(new CameraPosition(
                    new LatLng(saved.getDouble("latitude"), saved.getDouble("longitude")),
                    saved.getFloat("zoom"), saved.getFloat("tilt"), saved.getFloat("bearing")));
        }
        handler.post(() -> {
            ready = true;
            List<OnMapReadyCallback> callbacks = new ArrayList<>(pending);
            pending.clear();
            for (OnMapReadyCallback callback : callbacks) callback.onMapReady(map);
            checkLoaded();
        });
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        pending.clear();
        map = null;
        ready = false;
        updateControls();
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map == null) return;
        CameraPosition camera = map.getCameraPosition();
        Bundle saved = new Bundle();
        saved.putDouble("latitude", camera.target.latitude);
        saved.putDouble("longitude", camera.target.longitude);
        saved.putFloat("zoom", camera.zoom);
        saved.putFloat("tilt", camera.tilt);
        saved.putFloat("bearing", camera.bearing);
        outState.putBundle(STATE_CAMERA, saved);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        checkLoaded();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    tapX = event.getX();
                    tapY = event.getY();
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        float x = Float.isNaN(tapX) ? getWidth() / 2f : tapX;
        float y = Float.isNaN(tapY) ? getHeight() / 2f : tapY;
        tapX = Float.NaN;
        tapY = Float.NaN;
        if (ready && map != null) {
            map.tap(x, y);
            return true;
        }
        return handled;
    }

    /** Shows the my-location button while the layer and the button are both on. */
    void updateControls() {
        boolean show = map != null && map.showsMyLocationButton();
        myLocationButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void checkLoaded() {
        // The size, not isLaidOut(): onLayout runs before the view counts as laid out.
        if (ready && map != null && getWidth() > 0 && getHeight() > 0) {
            GoogleMap loadedMap = map;
            if (!loadedMap.isLoaded()) loadedMap.onLoaded();
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
