/*
 * Keeps the radius label and any drawn circle in step with the seek bar.
 */
package app.geofence.ui

import com.evbeno.geofencing.R

import android.widget.SeekBar
import app.geofence.GeofenceShape
import app.helpers.TextUtils2
import com.evbeno.geofencing.ui.fragment.GeofenceFragment
import databinding.FragmentGeofenceBinding

class RadiusSeekBarListener(
    private val binding: FragmentGeofenceBinding,
    private val fragment: GeofenceFragment
) : SeekBar.OnSeekBarChangeListener {

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // no-op
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // no-op
    }

    /**
     * Runs for both user and programmatic changes, because fromUser is never checked.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        binding.radiusText.text =
            TextUtils2.stripHtml(fragment.viewRoot.context.getString(R.string.geofence_radius_km, progress.toString()))
        val circle = fragment.geofenceCircle
        // The circle is redrawn only when one exists and the shape is still a circle. Progress is
        // in kilometres, so a value of 2 redraws around the same center at 2000.0 metres.
        if (circle != null) {
            if (fragment.geoShape == GeofenceShape.CIRCLE) {
                val map = fragment.googleMap!!
                val center = circle.center
                val radius = progress * 1.0E3
                fragment.drawCircle(map, center, radius)
            }
        }
    }
}
