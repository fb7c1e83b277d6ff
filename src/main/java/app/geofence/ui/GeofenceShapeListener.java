/*
 * Keeps the geofence view model's shape in step with the circle/polygon radio group. When the
 * checked button changes, it calls changeShape with the matching GeofenceShape.
 */
package app.geofence.ui;

import com.evbeno.geofencing.R;

import android.widget.RadioGroup;

import app.geofence.GeofenceShape;

import com.evbeno.geofencing.ui.fragment.GeofenceFragment;

public final class GeofenceShapeListener implements RadioGroup.OnCheckedChangeListener {
    public final GeofenceFragment fragment;

    public GeofenceShapeListener(GeofenceFragment geofenceFragment) {
        this.fragment = geofenceFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        GeofenceFragment geofenceFragment = this.fragment;
        // Ids of the circle and polygon radio buttons.
        if (checkedId == R.id.geofenceCircleRadio) {
            geofenceFragment.getGeofenceViewModel().changeShape(GeofenceShape.CIRCLE);
        } else if (checkedId == R.id.geofencePolygonRadio) {
            geofenceFragment.getGeofenceViewModel().changeShape(GeofenceShape.POLYGON);
        }
    }
}
