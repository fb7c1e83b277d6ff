/*
 * Supplies a workshop marker view: a writes the marker's title into the workshop_name text of one
 * inflated layout and returns that view, and b returns null.
 */
package com.evbeno.user.ui.maps.adapter

import android.app.Activity
import android.content.Context
import android.os.RemoteException
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.evbeno.user.R
import n7.l_2
import w7.c_2

class WorkshopMarker(context: Context) : c_2 {

    /**
     * Inflated once and reused for every marker, so each call to a overwrites the last title; a
     * context that isn't an Activity throws ClassCastException.
     */
    val markerView: View = (context as Activity).layoutInflater.inflate(R.layout.workshop_marker, null)

    override fun b(marker: y7.c_2): View? {
        return null
    }

    override fun a(marker: y7.c_2): View {
        val titleText = markerView.findViewById<TextView>(R.id.workshop_name)
        // Reads the marker title through its remote delegate
        val title: String? = try {
            val delegate = marker.a as l_2
            val parcel = delegate.g0(6, delegate.j0())
            val readTitle = parcel.readString()
            parcel.recycle()
            readTitle
        } catch (e: RemoteException) {
            // Wrapped so that callers see an unchecked exception.
            throw RuntimeRemoteException(e)
        }
        titleText.text = title
        return markerView
    }
}
