package app.geofence.ui;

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
        // Any other id leaves the view model's shape unchanged, including -1, which RadioGroup
        // sends when the group is cleared.
        GeofenceFragment geofenceFragment = this.fragment;
        // Ids of the circle and polygon radio buttons.
        if (checkedId == -2013069264) {
            geofenceFragment.getViewModel().setShape(GeofenceShape.CIRCLE);
        } else if (checkedId == -2013069263) {
            geofenceFragment.getViewModel().setShape(GeofenceShape.POLYGON);
        }
    }
}
