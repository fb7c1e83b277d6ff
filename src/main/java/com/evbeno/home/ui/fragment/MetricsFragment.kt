/*
 * Shows a map with a reported location next to a fixed metrics list, and prompts for location
 * permission or GPS when either is missing. onCreateView builds the binding, initialises the map
 * view and caches the LocationManager. setupViews then wires the map callbacks, fills the list and
 * observes the history view model shared with the activity. showLocation redraws the map for a
 * location response and picks which prompt to show. The overrides at the end forward the fragment
 * lifecycle to the map view, and binding is cleared when the view is destroyed.
 */
package com.evbeno.home.ui.fragment

import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.evbeno.home.R
import com.evbeno.home.network.data.BboxLocationResponse
import com.evbeno.home.ui.adapter.MetricsItem
import com.evbeno.map.view.HelloMap
import app.network3.MetricsBinding
import app.home.FunctionObserverAdapter
import app.home.LocationWaitCoroutine
import app.home.MapReadyCallback
import app.home.MetricsClickListener
import app.home.updateMetricsLocation
import app.home.MetricsResponseHandler
import app.home.RefreshAction
import app.home.list.MetricsAdapter
import app.home2.HistoryViewModel
import app.maps.MapUtils
import app.helpers.PermissionUtils
import app.helpers.StoreLinks
import app.data.MetricsItems
import app.ui.BaseFragment
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import app.anim.RecyclerItemAnimator
import kotlinx.coroutines.launch

class MetricsFragment : BaseFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView; every binding!! below expects to run
     * between those two calls.
     */
    internal var binding: MetricsBinding? = null
    internal lateinit var viewRoot: LinearLayout

    /**
     * Scoped to the activity, so other fragments of the same activity share this history data.
     */
    internal val viewModel: HistoryViewModel by activityViewModels()

    /**
     * Launchers are property initialisers because registerForActivityResult has to be called
     * before the fragment is created. On return from location settings this one does nothing
     * unless the map view reports GPS on; even then it starts the location wait coroutine only if
     * fine location is granted and a map is held.
     */
    val locationSettingsLauncher = registerForActivityResult(StartActivityForResult()) de@{
        if (!binding!!.map.isGpsEnabled)
            return@de
        val context = viewRoot.context
        if (PermissionUtils.hasPermissions(context, *StoreLinks.PermissionLists.fineLocationPermissions)
            && googleMap != null
        ) {
            lifecycleScope.launch { LocationWaitCoroutine(this@MetricsFragment)() }
        }
    }

    /**
     * Never assigned in this class. While it is null, the settings callback skips the location
     * wait, the permission callback skips the location layer and showLocation skips redrawing the
     * map.
     */
    var googleMap: GoogleMap? = null

    /**
     * Cached in onCreateView; showLocation uses it to check the GPS provider.
     */
    private lateinit var locationManager: LocationManager

    /**
     * The result maps each requested permission to whether it was granted. If any was refused,
     * requestPermissions runs for the first refused entry in iteration order, and the callback
     * ends without enabling the location layer. An empty result counts as all granted.
     */
    val permissionsLauncher = registerForActivityResult(RequestMultiplePermissions()) de@{ permissions ->
        if (permissions.containsValue(false)) {
            permissions.entries.forEach {
                if (it.value == false) {
                    PermissionUtils.requestPermissions(baseActivity!!, it.key)
                    return@de
                }
            }
        }

        // Enables the my-location layer on the map view's own googleMap; the googleMap field is
        // only tested for null.
        googleMap?.let { binding!!.map.googleMap.isMyLocationEnabled = true }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.home_menu_metrics_fragment, container, false)

        // Looks up a required child of the inflated layout, failing the way generated view bindings do.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val permissionButton = requireChild<MaterialButton>(R.id.permission_button)
        val gpsButton = requireChild<MaterialButton>(R.id.gps_button)
        val emptyState = requireChild<ImageView>(R.id.empty_state)
        // header_layout, title_text and subtitle_text are not kept in the binding, but looking
        // them up still makes inflation fail if they are absent.
        requireChild<LinearLayout>(R.id.header_layout)
        val icon = requireChild<LinearLayout>(R.id.icon)
        val map = requireChild<HelloMap>(R.id.map)
        val recycler = requireChild<RecyclerView>(R.id.recycler)
        val contentLayout = requireChild<TextView>(R.id.content_layout)
        val statusText = requireChild<TextView>(R.id.status_text)
        requireChild<TextView>(R.id.title_text)
        val dateText = requireChild<TextView>(R.id.date_text)
        requireChild<TextView>(R.id.subtitle_text)
        val countText = requireChild<TextView>(R.id.count_text)
        val root = view as LinearLayout
        binding = MetricsBinding(
            root, permissionButton, gpsButton, emptyState, icon, map, recycler,
            contentLayout, statusText, dateText, countText
        )
        viewRoot = root
        // A failure to initialise Maps is only printed, and the map view is still created below.
        try {
            MapsInitializer.initialize(viewRoot.context)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        binding!!.map.onCreateMap(savedInstanceState, baseActivity!!)
        locationManager = baseActivity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        return viewRoot
    }

    override fun setupViews() {

        // Map loaded and ready callbacks are attached before the list and observers are set up.
        setupMap()

        with(binding!!) {
            // The rows come from the static MetricsItems data, not from the view model; the cast
            // expects every element to be a MetricsItem.
            val items = MetricsItems.items as List<MetricsItem>
            recycler.adapter =
                MetricsAdapter(items, MetricsResponseHandler(this@MetricsFragment, 2))
            recycler.setHasFixedSize(true)
            recycler.itemAnimator = RecyclerItemAnimator()
            recycler.adapter?.notifyDataSetChanged()
        }

        with(viewModel) {
            // Observed with viewLifecycleOwner, whose lifecycle ends before onDestroyView runs, so
            // these handlers are removed before binding becomes null.
            historyItems.observe(viewLifecycleOwner, FunctionObserverAdapter(2, MetricsResponseHandler(this@MetricsFragment, 0)))
            historyCount.observe(viewLifecycleOwner, FunctionObserverAdapter(2, MetricsResponseHandler(this@MetricsFragment, 1)))
        }

    }

    fun showLocation(data: BboxLocationResponse) {
        // Requires data.location to be non-null. The points are the response location plus, when
        // known, the device's last location. With no last known location the camera fits one
        // point, otherwise it fits both; the marker goes on the response location only.
        googleMap?.apply {
            binding!!.map.destroyMap()

            val locationsList = ArrayList<LatLng>()
            locationsList.add(MapUtils.toLatLng(data.location!!.toLocation()))
            if (app.getLastKnownLocation() != null) {
                locationsList.add(MapUtils.toLatLng(app.getLastKnownLocation()!!))
            }

            MapUtils.fitCameraToPoints(binding!!.map.googleMap, locationsList, viewRoot.context)
            MapUtils.addIconMarker(
                binding!!.map.googleMap,
                MapUtils.toLatLng(data.location!!.toLocation())
            )
        }

        // Runs in the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch { updateMetricsLocation(this@MetricsFragment, data, binding!!) }

        binding!!.map.visibility = View.VISIBLE
        binding!!.emptyState.visibility = View.GONE

        // Permission is checked before GPS, so with permission missing the GPS prompt never shows
        // even if GPS is off. With permission granted and GPS on, the status text, icon, content
        // and buttons are left as they were.
        val context = viewRoot.context
        if (!PermissionUtils.hasPermissions(context, *StoreLinks.PermissionLists.fineLocationPermissions)) {
            binding!!.statusText.text = getCleanString(R.string.missing_location_permissions)
            binding!!.statusText.visibility = View.VISIBLE
            binding!!.icon.visibility = View.GONE
            binding!!.contentLayout.visibility = View.GONE
            binding!!.permissionButton.visibility = View.VISIBLE

            binding!!.permissionButton.setOnClickListener(MetricsClickListener(this, binding!!, 1))
        } else {
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                binding!!.statusText.text = getCleanString(R.string.missing_location_services)
                binding!!.statusText.visibility = View.VISIBLE
                binding!!.icon.visibility = View.GONE
                binding!!.contentLayout.visibility = View.GONE
                binding!!.gpsButton.visibility = View.VISIBLE

                binding!!.gpsButton.setOnClickListener(MetricsClickListener(this, binding!!, 0))
            }
        }
    }

    private fun setupMap() {

        // Both map callbacks hold this fragment; setupViews calls this before anything else.
        binding!!.map.mapLoadedListener = RefreshAction(this)
        binding!!.map.setMapReadyListener(MapReadyCallback(this))

    }

    /**
     * Undoes the visibility change made in showLocation: hides the map and shows the empty-state
     * image.
     */
    fun showEmptyState() {
        with(binding!!) {
            map.visibility = View.GONE
            emptyState.visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        // Each map lifecycle call is forwarded before the matching super call.
        binding!!.map.onPause()
        super.onPause()
    }

    override fun onLowMemory() {
        binding!!.map.onLowMemory()
        super.onLowMemory()
    }

    override fun onDestroyView() {
        // The map is destroyed before super.onDestroyView and binding is nulled after it, so
        // nothing that uses binding!! may run until the next onCreateView.
        binding!!.map.onDestroy()
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        binding!!.map.onResume()
        super.onResume()
    }

}
