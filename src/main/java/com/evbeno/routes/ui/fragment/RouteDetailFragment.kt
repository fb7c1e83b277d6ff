/*
 * Shows one route's summary: date, start time, addresses, duration, average speed and distance
 * split into urban and non-urban km. It also hosts a map where the route is drawn and the user
 * places start and end markers to pick a section. onResume reads the route from the navigation
 * arguments, fills the info card and asks the view model to load snapshots. setupViews wires three
 * LiveData observers and the click listeners, and updateVisibility switches panels between states.
 * routeSegments must be set before any marker or route-end method runs, and the binding exists
 * only between onCreateView and onDestroyView.
 */
package com.evbeno.routes.ui.fragment

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Pair
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.ui.BaseFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.evbeno.map.view.HelloMap
import com.evbeno.routes.R
import com.evbeno.routes.ui.model.Route
import databinding.RouteDetailBinding
import dialog.VideoDialog
import geo.DistanceUtils
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import app.geofence.list.RouteClickListener
import app.maps.MapUtils
import video.export.MediaExporter
import app.routes.ui.BindingClickListener
import app.routes.ui.FadeOutRunnable
import app.routes.ui.MapReadyCallback
import app.routes.ui.RouteDetailClickListener
import app.routes.ui.RouteDetailFragmentArgs
import app.routes.ui.RouteDetailObserver
import app.routes.ui.RoutesDayProvider
import app.snapshot2.DDaySelection
import app.snapshot2.DPolylineSelection
import app.snapshot2.DaySelection
import app.snapshot2.SelectionEvent
import app.helpers.DateRangeUtils
import app.helpers.DateUtils
import app.helpers.TextUtils2
import app.detail.RouteDetailEvent
import app.calendar2.MapViewModel

class RouteDetailFragment : BaseFragment() {
    lateinit var viewRoot: ConstraintLayout
    private var _binding: RouteDetailBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    val binding: RouteDetailBinding
        get() = _binding!!

    private val routeArgs: RouteDetailFragmentArgs by navArgs()
    var googleMapInstance: GoogleMap? = null
    /** The route's points with their colours, once drawn. */
    var routeSegments: List<Pair<LatLng, Int>>? = null
    /**
     * Throws until routeSegments is assigned, so drawRange, drawRouteEnds, nearestIndex and both
     * marker updates need the route drawn first.
     */
    val drawnPointList: List<Pair<LatLng, Int>> get() = routeSegments!!
    val viewModel: MapViewModel by viewModels()
    lateinit var routeSelected: Route

    /**
     * Maps a point's index to a time; while it stays 0, both time bounds fall to startTime shifted
     * by one minute.
     */
    var durationMillis: Long = 0
    var maxTimeMillis: Long = 0
    var minTimeMillis: Long = 0
    var startMarker: Marker? = null
    var endMarker: Marker? = null
    var hasPendingUpdate = false
    /** Whether the fab has slid out; each slide turns it. */
    @JvmField var isExpanded = false

    /**
     * Starts as DaySelection, which isSelectionValid always accepts, so confirming needs no marker
     * until the selection changes.
     */
    var selection: SelectionEvent = DaySelection

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = RouteDetailBinding.inflate(inflater, container, false).also { viewRoot = it.root }

        try {
            // A failure here is only printed, so view creation goes on even if map initialisation
            // threw.
            MapsInitializer.initialize(viewRoot.context)
        }catch (ex: Exception) {
            ex.printStackTrace()
        }

        binding.map.apply {
            setIgnoreUserPosition(true)
            // Needs the fragment attached, since baseActivity is forced non-null.
            onCreateMap(savedInstanceState, baseActivity!!)
            setMapReadyListener(this)
        }

        return viewRoot
    }

    override fun onResume() {
        binding.map.onResume()

        // The route is read on each resume; the marker updates read routeSelected and would throw
        // before the first resume.
        routeSelected = routeArgs.route
        with(binding.info) {
            date.text = DateUtils.formatTimestamp("dd-MM-yyyy", routeSelected.startTime)
            time.text = DateRangeUtils.formatMillis("HH:mm", routeSelected.startTime)
            val origin = routeSelected.originAddress
            this.origin.text = if (origin.isNullOrEmpty()) getString(R.string.origin_fallback) else origin
            val dest = routeSelected.destinationAddress
            this.destination.text =
                    if (dest.isNullOrEmpty()) getString(R.string.destination_fallback) else dest
            val routeDuration = (routeSelected.finalTime - routeSelected.startTime).toDuration(DurationUnit.MILLISECONDS)

            // Example: 3,725,000 ms gives hours 1, minutes 62 % 60 = 2 and seconds 3725 % 60 = 5,
            // shown as "01h 02min"; 125,000 ms gives hours 0 and shows "02min 05s".
            val hours = routeDuration.toLong(DurationUnit.HOURS).toInt()
            val minutes = routeDuration.toLong(DurationUnit.MINUTES).toInt() % 60
            val seconds = routeDuration.toLong(DurationUnit.SECONDS).toInt() % 60

            val timeTotal= if (hours == 0) {
                String.format("%02dmin %02ds", minutes, seconds)
            } else {
                String.format("%02dh %02dmin", hours, minutes)
            }

            this.duration.text = timeTotal

            // Hours come from whole seconds: 5400 s is 1.5 h, and 30 km over it shows "20.00
            // km/h". Under one second the divisor is 0.0, and the floating division gives Infinity
            // or NaN instead of throwing.
            val time2 = (routeSelected.finalTime - routeSelected.startTime)
                    .toDuration(DurationUnit.MILLISECONDS).toLong(DurationUnit.SECONDS) / 3600.0
            val velocity = routeSelected.distance / time2
            this.speed.text = String.format(TextUtils2.locale(), "%.2f km/h", velocity)

            val distanceTotal = routeSelected.distance
            this.distance.text = (TextUtils2.formatValue(distanceTotal, "%.2f") + " km")

            // The percent fields are on a 0–100 scale, hence the division by 100: 40 km at 25
            // gives 10.00 km.
            val urbanInKm = routeSelected.distance * routeSelected.urbanPercentDistance
            this.urban.text = TextUtils2.formatValue(urbanInKm / 100, "%.2f") + " km"

            val interUrbanInKm = routeSelected.distance * routeSelected.noUrbanPercentDistance
            this.noUrban.text = TextUtils2.formatValue(interUrbanInKm / 100, "%.2f") + " km"
            button.setOnClickListener(RouteDetailClickListener(this@RouteDetailFragment, 1))
        }

        // Runs after the card is filled, and super.onResume runs last.
        viewModel.loadSnapshots(routeSelected)
        super.onResume()
    }

    override fun setupViews() {
        // One observer class serves all three streams; the trailing number picks which behaviour
        // each instance takes.
        viewModel.loadStateLive.observe(this, Observer(RouteDetailObserver(this, 0)))

        viewModel.routeLive.observe(this, Observer(RouteDetailObserver(this, 1)))

        viewModel.videoTypesLive.observe(this, Observer(RouteDetailObserver(this, 2)))

        val binding = binding
        binding.hint.closeButton.setOnClickListener(BindingClickListener(binding, 0))
        binding.orderWarning.closeButton.setOnClickListener(BindingClickListener(binding, 1))
        binding.info.closeButton.setOnClickListener(RouteDetailClickListener(this, 0))
        binding.fab.setOnClickListener(RouteClickListener(2, this, binding))
    }

    /**
     * Shows the order warning and disables the confirm button when the start point lies
     * farther from the route origin than the end point.
     */
    private fun drawRange(start: LatLng, end: LatLng) {
        val origin = drawnPointList.first().first
        val startDistance = FloatArray(1)
        val endDistance = FloatArray(1)
        Location.distanceBetween(origin.latitude, origin.longitude, start.latitude, start.longitude, startDistance)
        Location.distanceBetween(origin.latitude, origin.longitude, end.latitude, end.longitude, endDistance)
        // This only ever shows the warning and disables confirm. The marker updates reset confirm
        // from isSelectionValid just before calling here, so a corrected order turns confirm back
        // on. Distances are straight-line metres from the first drawn point.
        if (startDistance[0] > endDistance[0]) {
            binding.orderWarning.root.visibility = View.VISIBLE
            binding.videoOptions.confirmButton.isEnabled = false
        }
    }

    fun drawRouteEnds(googleMap: GoogleMap) {
        // Throws NoSuchElementException if the drawn list is empty.
        val first: LatLng = drawnPointList.first().first
        MapUtils.addMarker(googleMap, first, R.drawable.ic_route_start, getString(R.string.route_start))
        val last: LatLng = drawnPointList.last().first
        MapUtils.addMarker(googleMap, last, R.drawable.ic_route_end, getString(R.string.route_end))
    }

    fun isSelectionValid(sel: SelectionEvent): Boolean {
        // The when has no else branch, so these three cases must cover every SelectionEvent for it
        // to compile.
        return when (sel) {
            DaySelection -> true
            DDaySelection -> startMarker != null
            // A section needs both markers placed, not just the end one.
            DPolylineSelection -> startMarker != null && endMarker != null
        }
    }

    /**
     * Scans every point and keeps the first one with the smallest haversine distance, since ties
     * fail the strict comparison. Points no nearer than the 9999.0 starting bound leave index 0,
     * and an empty list also yields 0, which the callers' indexing then rejects.
     */
    private fun nearestIndex(latLng: LatLng): Int {
        val listSize = drawnPointList.size
        var minDistance = 9999.0
        var index = 0
        for (i in 0 until listSize) {
            val point: LatLng = drawnPointList[i].first
            val currentDistance = DistanceUtils.haversineDistance(latLng, point)
            if (minDistance > currentDistance) {
                val nearest: LatLng = drawnPointList[i].first
                minDistance = DistanceUtils.haversineDistance(latLng, nearest)
                index = i
            }
        }
        return index
    }

    fun updateEndMarker(googleMap: GoogleMap, selectedPoint: LatLng) {
        val index = nearestIndex(selectedPoint)

        // The old marker is removed first, so at most one end marker stays on the map.
        endMarker?.remove()
        val point: LatLng = drawnPointList[index].first
        endMarker = MapUtils.addMarker(googleMap, point, R.drawable.ic_end_circle)

        // Time is proportional to the index. With durationMillis 600,000 and index 30 of 100
        // points, this is 180,000 ms, and maxTimeMillis becomes startTime + 120,000. The ratio
        // never reaches 1, so the last point maps to just under the full duration.
        val millisFromStart = durationMillis * (index.toDouble() / drawnPointList.size)
        maxTimeMillis = routeSelected.startTime + millisFromStart.toInt() - TimeUnit.MINUTES.toMillis(1)
        // Keeps the lower bound from passing the route's end after an earlier start placement.
        if (minTimeMillis > routeSelected.finalTime) {
            minTimeMillis = routeSelected.finalTime
        }

        // Must come before drawRange, which may disable confirm again for a reversed order.
        binding.videoOptions.confirmButton.isEnabled = isSelectionValid(selection)

        startMarker?.let {
            drawRange(it.position, endMarker!!.position)
        }
    }

    fun updateStartMarker(googleMap: GoogleMap, selectedPoint: LatLng) {
        val index = nearestIndex(selectedPoint)

        startMarker?.remove()
        val point: LatLng = drawnPointList[index].first
        startMarker = MapUtils.addMarker(googleMap, point, R.drawable.ic_start_circle)

        val millisFromStart = durationMillis * (index.toDouble() / drawnPointList.size)
        // The start bound moves one minute later, as the end bound moves one minute earlier,
        // narrowing the window at both sides.
        minTimeMillis = routeSelected.startTime + millisFromStart.toInt() + TimeUnit.MINUTES.toMillis(1)
        // Lifts an unset or stale upper bound to the route start.
        if (maxTimeMillis < routeSelected.startTime) {
            maxTimeMillis = routeSelected.startTime
        }

        binding.videoOptions.confirmButton.isEnabled = isSelectionValid(selection)

        endMarker?.let {
            drawRange(startMarker!!.position, it.position)
        }
    }

    override fun onLowMemory() {
        binding.map.onLowMemory()
        super.onLowMemory()
    }

    private fun setMapReadyListener(map: HelloMap) {
        // The callback hands the ready GoogleMap back to this fragment asynchronously.
        map.mapView.getMapAsync(MapReadyCallback(this))
    }

    fun animateIn() {
        val hintRoot = binding.hint.root
        // Fades the hint in over 500 ms, then hands it to FadeOutRunnable with selector 1.
        hintRoot.animate().alpha(1f).setDuration(500L).withEndAction(FadeOutRunnable(hintRoot, 1))
    }

    /**
     * With all defaults false, the info card and loading animation show, while the details, fab,
     * map, card and video options stay hidden. With showOptions set, the info card hides and the
     * map and options show. The loading animation stays visible unless showRoute is also set.
     */
    fun updateVisibility(
            showExtraInfo: Boolean = false,
            showRoute: Boolean = false,
            showCard: Boolean = false,
            showOptions: Boolean = false
    ) {
        val binding = binding
        val info = binding.info
        info.root.visibility = if (!showOptions) View.VISIBLE else View.GONE
        info.extraLayout.visibility = if (showExtraInfo) View.VISIBLE else View.GONE
        info.detailsLayout.visibility = if (showRoute) View.VISIBLE else View.GONE
        binding.fab.visibility = if (showRoute) View.VISIBLE else View.GONE
        binding.map.visibility = if (!showRoute && !showOptions) View.GONE else View.VISIBLE
        binding.card.visibility = if (showCard) View.VISIBLE else View.GONE
        val loadingAnimation = binding.loadingAnimation
        loadingAnimation.visibility = if (!showRoute) View.VISIBLE else View.GONE
        binding.videoOptions.root.visibility = if (!showOptions) View.GONE else View.VISIBLE
        // The animation is stopped only when the card shows; merely hiding it does not cancel it.
        if (showCard) {
            loadingAnimation.cancelAnimation()
        }
    }

    fun onOptionsClick() {
        // An existing export folder for this route's start time opens the video dialog; otherwise
        // the view model moves to the video-type state.
        val outputPath = File(MediaExporter.getExportDirectory(routeSelected.startTime))
        if (outputPath.exists()) {
            showDialog(VideoDialog.newInstance(RoutesDayProvider(this, 0)))
        } else {
            viewModel.setState(RouteDetailEvent.SHOW_TYPE_VIDEO)
        }
    }

    override fun onPause() {
        binding.map.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The map is cleared and destroyed only when an instance was obtained, but onStop is
        // always forwarded. _binding is nulled last, after super, so the map calls above can still
        // reach the binding.
        if (googleMapInstance != null) {
            googleMapInstance!!.clear()
            binding.map.destroyMap()
        }
        binding.map.onStop()
        super.onDestroyView()
        _binding = null
    }
}
