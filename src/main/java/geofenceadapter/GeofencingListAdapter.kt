package geofenceadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.geofence.Geofence
import app.geofence.list.GeofenceItemViewHolder
import com.evbeno.geofencing.R

/**
 * The customer's geofences, one row each: its name and a switch that marks the active
 * one. Turning a switch sends that geofence to onActivate; a tap on the row opens it.
 */
class GeofencingListAdapter(
    private val onActivate: (Geofence) -> Unit,
    private val onClick: (Geofence) -> Unit
) : RecyclerView.Adapter<GeofenceItemViewHolder>() {

    var items: ArrayList<Geofence> = arrayListOf()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeofenceItemViewHolder =
        GeofenceItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.geofence_row, parent, false))

    override fun onBindViewHolder(holder: GeofenceItemViewHolder, position: Int) {
        val geofence = items[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.geofenceName).text = geofence.name
        val switch = view.findViewById<CompoundButton>(R.id.geofenceActive)
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = geofence.isActive
        switch.setOnCheckedChangeListener { _, _ -> onActivate(geofence) }
        view.setOnClickListener { onClick(geofence) }
    }
}
