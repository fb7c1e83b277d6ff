/*
 * Lists workshops with logo, name, address, postal line and distance, and sends row clicks to
 * ItemClickListener with kind 0. Because each position has its own view type, every position gets
 * its own holder from onCreateViewHolder, which checks the row layout and records its root in
 * viewRoot. onBindViewHolder then rebuilds a WorkshopItemBinding from the holder's views and fills
 * it. The click handler reads the fragment and the workshop list from state.
 */
package app.workshop3

import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.WorkshopItemBinding
import app.format.DistanceFormatter
import app.model.Workshop
import app.workshop2.WorkshopClickState
import com.bumptech.glide.Glide
import com.evbeno.workshop.R

class WorkshopAdapter(
  var workshops: ArrayList<Workshop>,
  var location: Location?,
  var state: WorkshopClickState,
) : RecyclerView.Adapter<WorkshopViewHolder>() {
  /**
   * Last created row; binding reads only its Context, and lateinit holds because a holder exists
   * only after onCreateViewHolder has run.
   */
  lateinit var viewRoot: LinearLayout
  /**
   * Holds the views of the row created most recently; onBindViewHolder writes into the holder's
   * own views.
   */
  var binding: WorkshopItemBinding? = null

  override fun getItemCount(): Int = workshops.size

  override fun getItemId(position: Int): Long = position.toLong()

  // every row gets its own view type
  override fun getItemViewType(position: Int): Int = position

  override fun onBindViewHolder(holder: WorkshopViewHolder, position: Int) {
    val workshop = workshops[position]
    val rowView = holder.itemView
    // findViewById results are cast without null checks; onCreateViewHolder has already confirmed
    // these ids exist.
    val itemBinding = WorkshopItemBinding(
      rowView as LinearLayout,
      rowView.findViewById<ImageView>(R.id.workshop_logo),
      rowView.findViewById<TextView>(R.id.workshop_address),
      rowView.findViewById<TextView>(R.id.workshop_distance),
      rowView.findViewById<TextView>(R.id.workshop_location),
      rowView.findViewById<TextView>(R.id.workshop_name),
    )
    // Glide loads the partner's colored logo asynchronously into this row's image view.
    Glide.with(viewRoot.context).load(workshop.partner.logoColor).into(itemBinding.ivLogo)
    itemBinding.tvName.text = workshop.name
    val address = workshop.direccion
    itemBinding.tvAddress.text = address.calle
    itemBinding.tvLocation.text = address.codigoPostal + " - " + address.nombreMunicipio
    val distanceView = itemBinding.tvDistance
    // The literal text null marks a missing distance; any other text must parse as a float, or
    // toFloat throws NumberFormatException.
    if (workshop.distance != "null") {
      distanceView.text = viewRoot.context.getString(
        R.string.workshop_distance,
        DistanceFormatter.format(workshop.distance.toFloat()),
      )
    } else {
      // Without a given distance it is computed from the current location, and with no location
      // the distance view is hidden.
      val currentLocation = location
      if (currentLocation != null) {
        distanceView.text = viewRoot.context.getString(
          R.string.workshop_distance,
          workshop.distanceFrom(currentLocation),
        )
      } else {
        distanceView.visibility = View.GONE
      }
    }
    // The position is fixed at bind time and passed with kind 0 to the workshop branch.
    holder.itemView.setOnClickListener(ItemClickListener(this, position, 0))
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkshopViewHolder {
    val rowLayout = LayoutInflater.from(parent.context).inflate(R.layout.workshop_layout, parent, false)
    // Container and details are only checked for presence; a missing id throws with its resource
    // name.
    ViewBindings.findChildViewById<ConstraintLayout>(rowLayout, R.id.workshop_container) ?: throw NullPointerException(
      "Missing required view with ID: " + rowLayout.resources.getResourceName(
        R.id.workshop_container,
      ),
    )
    val logoView = ViewBindings.findChildViewById<ImageView>(rowLayout, R.id.workshop_logo) ?: throw NullPointerException(
      "Missing required view with ID: " + rowLayout.resources.getResourceName(
        R.id.workshop_logo,
      ),
    )
    val addressView = ViewBindings.findChildViewById<TextView>(rowLayout, R.id.workshop_address) ?: throw NullPointerException(
      "Missing required view with ID: " + rowLayout.resources.getResourceName(
        R.id.workshop_address,
      ),
    )
    val distanceView = ViewBindings.findChildViewById<TextView>(rowLayout, R.id.workshop_distance) ?: throw NullPointerException(
      "Missing required view with ID: " + rowLayout.resources.getResourceName(
        R.id.workshop_distance,
      ),
    )
    val locationView = ViewBindings.findChildViewById<TextView>(rowLayout, R.id.workshop_location) ?: throw NullPointerException(
      "Missing required view with ID: " + rowLayout.resources.getResourceName(
        R.id.workshop_location,
      ),
    )
    val nameView = ViewBindings.findChildViewById<TextView>(rowLayout, R.id.workshop_name) ?: throw NullPointerException(
      "Missing required view with ID: " + rowLayout.resources.getResourceName(
        R.id.workshop_name,
      ),
    )
    ViewBindings.findChildViewById<ConstraintLayout>(rowLayout, R.id.workshop_details) ?: throw NullPointerException(
      "Missing required view with ID: " + rowLayout.resources.getResourceName(
        R.id.workshop_details,
      ),
    )
    val layout = rowLayout as LinearLayout
    binding = WorkshopItemBinding(layout, logoView, addressView, distanceView, locationView, nameView)
    // viewRoot and binding are replaced by every new row.
    viewRoot = layout
    return WorkshopViewHolder(binding!!.root)
  }
}
