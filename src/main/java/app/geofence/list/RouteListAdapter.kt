/*
 * Shows a fixed list of Route objects as rows. onCreateViewHolder inflates route_options and
 * checks that its required children exist, throwing NullPointerException with the resource name of
 * any missing id. onBindViewHolder fills the row's time, origin and destination and attaches
 * RouteClickListener types 0 and 1, so that both the menu button and the whole row call
 * onItemClick with that row's Route. viewRoot is set in create and read in bind, so a bind relies
 * on at least one earlier create.
 */
package app.geofence.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.helpers.DateRangeUtils
import app.routes.databinding.RouteOptionsBinding
import com.evbeno.routes.R
import com.evbeno.routes.ui.model.Route

/**
 * onItemClick is public because RouteClickListener invokes it from outside the adapter.
 */
class RouteListAdapter(private val routeEntityList: List<Route>, val onItemClick: (route: Route) -> Unit) :
    RecyclerView.Adapter<GeofenceItemViewHolder>() {

    /**
     * Holds only the binding of the most recently created row; binding rows does not use it.
     */
    private var binding: RouteOptionsBinding? = null
    /**
     * Points at the last inflated row and is used in binding only to resolve strings, so reading
     * it before any create throws UninitializedPropertyAccessException.
     */
    private lateinit var viewRoot: ConstraintLayout

    override fun onBindViewHolder(holder: GeofenceItemViewHolder, position: Int) {
        val route = routeEntityList[position]
        // The views are looked up in the row of the holder being bound.
        val itemView = holder.itemView as ConstraintLayout
        // Built from the holder's own views through findViewById, with rootView and itemLayout
        // being the same layout.
        val binding = RouteOptionsBinding(
            rootView = itemView,
            itemLayout = itemView,
            time = itemView.findViewById(R.id.time),
            origin = itemView.findViewById(R.id.origin),
            destination = itemView.findViewById(R.id.destination),
            menuButton = itemView.findViewById(R.id.menu_button),
        )
        val timeStr = DateRangeUtils.formatMillis("HH:mm", route.startTime)
        binding.time.text = timeStr
        // Only an empty address falls back to the home string; a blank one such as " " is shown
        // unchanged.
        val origin = route.originAddress.ifEmpty { viewRoot.context.getString(R.string.txt_home) }
        val destination =
            route.destinationAddress.ifEmpty { viewRoot.context.getString(R.string.txt_work) }
        binding.origin.text = origin
        binding.destination.text = destination
        // A new listener is created on every bind and replaces the one left from the row's
        // previous bind.
        binding.menuButton.setOnClickListener(RouteClickListener(0, this, route))
        binding.itemLayout.setOnClickListener(RouteClickListener(1, this, route))
    }

    override fun getItemCount(): Int = routeEntityList.size

    /**
     * Called once per view type that has no holder to reuse; since the view type equals the
     * position, each position gets its own inflation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeofenceItemViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.route_options, parent, false)

        // The inflated root doubles as the item layout
        val constraintLayout = itemView as ConstraintLayout
        // The label views are only checked for presence, so their absence fails at creation even
        // though they are never stored.
        ViewBindings.findChildViewById<TextView>(itemView, R.id.time_label)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    itemView.resources.getResourceName(
                        R.id.time_label
                    )
                )
            )
        val time = ViewBindings.findChildViewById<TextView>(itemView, R.id.time)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    itemView.resources.getResourceName(
                        R.id.time
                    )
                )
            )
        ViewBindings.findChildViewById<TextView>(itemView, R.id.origin_label)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    itemView.resources.getResourceName(
                        R.id.origin_label
                    )
                )
            )
        val origin = ViewBindings.findChildViewById<TextView>(itemView, R.id.origin)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    itemView.resources.getResourceName(
                        R.id.origin
                    )
                )
            )
        val destination = ViewBindings.findChildViewById<TextView>(itemView, R.id.destination)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    itemView.resources.getResourceName(
                        R.id.destination
                    )
                )
            )
        // The menu button is looked up and stored as a TextView, so the layout's view with that id
        // must be a TextView or a subclass.
        val menuButton = ViewBindings.findChildViewById<TextView>(itemView, R.id.menu_button)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    itemView.resources.getResourceName(
                        R.id.menu_button
                    )
                )
            )
        binding = RouteOptionsBinding(
            rootView = constraintLayout,
            itemLayout = constraintLayout,
            time = time,
            origin = origin,
            destination = destination,
            menuButton = menuButton,
        )
        // Overwritten on every create, so bindings always use the context of the newest row.
        viewRoot = constraintLayout
        with(binding!!) {
            val rootView = root
            return GeofenceItemViewHolder(rootView)
        }
    }

    /**
     * Ids equal positions, so moving a route within the list changes its id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position makes every row its own view type, so holders are never recycled
     * across positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


}
