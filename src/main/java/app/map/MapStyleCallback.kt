package app.map

import android.content.res.Resources
import android.os.Parcel
import android.os.RemoteException
import android.view.View
import android.widget.RelativeLayout
import com.google.android.gms.internal.maps.zza
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.evbeno.map.R
import com.evbeno.map.view.HelloMap
import com.evbeno.user.core.App
import app.maps2.f_2
import app.maps2.h_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

class MapStyleCallback(val map: HelloMap) : h_2 {
    override fun a(googleMap: f_2) {
        with(map) {
            this.googleMap = googleMap

            // Only the exact value "ENABLED" picks the dark style; a missing key reads as
            // "DEFAULT" and gives the light one.
            val mapStyle = when (App.holder.instance.themeManager.preferences.getString("isNightModeEnabled", "DEFAULT") == "ENABLED") {
                true -> R.raw.map_style_dark
                false -> R.raw.map_style_light
            }

            // Read the raw style JSON as a UTF-8 string
            val stream: InputStream = context.resources.openRawResource(mapStyle)
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            val mapStyleOptions = try {
                val output = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                try {
                    while (true) {
                        val read = stream.read(buffer, 0, 1024)
                        if (read == -1) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                } finally {
                    // Runs even when reading throws.
                    j5.f_2.a(stream)
                    j5.f_2.a(output)
                }
                MapStyleOptions(String(output.toByteArray(), Charsets.UTF_8))
            } catch (e: IOException) {
                // A read failure surfaces as Resources.NotFoundException carrying the resource id.
                throw Resources.NotFoundException("Failed to read resource $mapStyle: $e")
            }

            // A remote failure while applying the style is rethrown unchecked.
            try {
                val delegate: zza = this.googleMap.a
                val parcel: Parcel = delegate.zza()
                zzc.zze(parcel, mapStyleOptions)
                val reply = delegate.zzJ(91, parcel)
                zzc.zzh(reply)
                reply.recycle()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }

            this.googleMap.h(MyLocationListener(this))
            setDefaultMyLocationCallback(MyLocationListener(this))

            // Moves the watermark from bottom-start to top-end; a rule value of 0 clears that
            // rule. The cast throws if the parent is not a RelativeLayout.
            mapView.findViewWithTag<View>("GoogleWatermark")?.let { watermark ->
                (watermark.layoutParams as RelativeLayout.LayoutParams).also {
                    it.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                    it.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                    it.addRule(RelativeLayout.ALIGN_PARENT_START, 0)
                    it.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                    it.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                }.let { watermark.layoutParams = it }
            }

            // Notified last, once the map, its style and the location listeners are set.
            myPositionListener?.let { it.onMapReady(this.googleMap) }
        }
    }
}
