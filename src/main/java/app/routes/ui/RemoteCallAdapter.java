package app.routes.ui;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;

/**
 * Shows the tapped marker's info window and keeps the map from moving to it.
 */
public final class RemoteCallAdapter implements GoogleMap.OnMarkerClickListener {

    @Override // GoogleMap.OnMarkerClickListener
    public boolean onMarkerClick(@NonNull Marker marker) {
        marker.showInfoWindow();
        return true;
    }
}
