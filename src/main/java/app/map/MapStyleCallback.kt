/*
 * When the Google map becomes ready, it is stored on the HelloMap and given a dark or light style
 * read from a raw JSON resource. The theme preference decides which style is used.
 * MyLocationListener instances are then registered for the location button, the map-loaded
 * callback and the default location callback. The watermark is moved to the top end corner, and
 * any myPositionListener is told last. The map must be assigned first because every later step
 * works through this.googleMap.
 */
package app.map

import android.content.res.Resources
import android.view.View
import android.widget.RelativeLayout
import com.google.android.gms.common.util.IOUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MapStyleOptions
import com.evbeno.map.R
import com.evbeno.map.view.HelloMap
import com.evbeno.user.core.App
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

class MapStyleCallback(val map: HelloMap) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        with(map) {
            this.googleMap = googleMap

            // The dark style is used only when the stored value is exactly "ENABLED"; a missing
            // key reads as "DEFAULT" and gives the light style.
            val mapStyle = when (App.holder.instance.themeManager.prefs.getString("isNightModeEnabled", "DEFAULT") == "ENABLED") {
                true -> R.raw.map_style_dark
                false -> R.raw.map_style_light
            }

            // Read the raw style JSON as a UTF-8 string
            val stream: InputStream = context.resources.openRawResource(mapStyle)
            val mapStyleOptions = try {
                val output = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                try {
                    while (true) {
                        // Copies the stream in chunks of up to 1024 bytes until read returns -1.
                        val read = stream.read(buffer, 0, 1024)
                        if (read == -1) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                } finally {
                    // Both streams are closed even when reading fails partway.
                    IOUtils.closeQuietly(stream)
                    IOUtils.closeQuietly(output)
                }
                MapStyleOptions(String(output.toByteArray(), Charsets.UTF_8))
            } catch (e: IOException) {
                // An IOException is rethrown as Resources.NotFoundException, which names the
                // resource id.
                throw Resources.NotFoundException("Failed to read resource $mapStyle: $e")
            }

            this.googleMap.setMapStyle(mapStyleOptions)

            // Each registration gets its own MyLocationListener; their only shared state is the
            // wrapped HelloMap.
            this.googleMap.setOnMyLocationButtonClickListener(MyLocationListener(this))
            // MyLocationListener is also the map's loaded callback: it applies the UI settings.
            this.googleMap.setOnMapLoadedCallback(MyLocationListener(this))
            setDefaultMyLocationCallback(MyLocationListener(this))

            // If no view carries this tag, the block is skipped; the cast throws
            // ClassCastException if its parent does not use RelativeLayout params.
            mapView.findViewWithTag<View>("GoogleWatermark")?.let { watermark ->
                (watermark.layoutParams as RelativeLayout.LayoutParams).also {
                    // Passing 0 removes the bottom and left/start anchors, so the new top and end
                    // rules are not contradicted.
                    it.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                    it.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                    it.addRule(RelativeLayout.ALIGN_PARENT_START, 0)
                    it.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                    it.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                }.let { watermark.layoutParams = it }
            }

            // Runs last, so the listener receives a map that is already styled and has its
            // listeners set.
            myPositionListener?.let { it.onMapReady(this.googleMap) }
        }
    }
}
