/*
 * One callback class serves two screens, chosen by mode. On the geofence screen it forwards
 * permission results to GeofenceFragment. In the tutorial it measures the pager once its view is
 * ready.
 */
package app.geofence.ui;

import android.view.View;

import activityresult.ActivityResultCallback;

import androidx.activity.result.ActivityResult;
import androidx.viewpager2.widget.ViewPager2;

import com.evbeno.geofencing.ui.fragment.GeofenceFragment;
import com.evbeno.geofencing.ui.fragment.GeofencingTutorialFragment;

import java.util.Map;

import views.ViewReadyListener;

public final class GeofenceCallback implements ViewReadyListener, ActivityResultCallback {
    public final int mode;
    /**
     * Holds a GeofenceFragment when built with a fragment, or a ViewPager2 with mode 2 when built
     * for the tutorial. The casts below rely on this pairing.
     */
    public final Object target;

    public GeofenceCallback(GeofenceFragment geofenceFragment, int mode) {
        this.mode = mode;
        this.target = geofenceFragment;
    }

    public GeofenceCallback(GeofencingTutorialFragment geofencingTutorialFragment, ViewPager2 viewPager2) {
        this.mode = 2;
        this.target = viewPager2;
    }

    @Override
    public void onResult(Object obj) {
        int currentMode = this.mode;
        Object currentTarget = this.target;
        switch (currentMode) {
            case 0:
                GeofenceFragment.onPermissionsResult((GeofenceFragment) currentTarget, (Map) obj);
                break;
            // Every mode other than 0 treats the result as an ActivityResult.
            default:
                GeofenceFragment.onLocationPermissionResult((GeofenceFragment) currentTarget, (ActivityResult) obj);
                break;
        }
    }

    @Override
    public void onViewReady(View view) {
        // Posting defers the measuring to a later turn of the UI thread instead of running it
        // inside this callback.
        view.post(new MeasurePagerHeight(view, (ViewPager2) this.target));
    }
}
