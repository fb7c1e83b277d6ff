/*
 * Dashboard card that fetches the user's car position and shows it on a map, switching between a
 * content view, two empty views and a shimmer. initView inflates the layout and routes taps on the
 * content to the external OnMapClickListener. onFinishInflate hides content and registers a map
 * listener, and the request is sent only from that listener's lambda. The response callback picks
 * which layout to show, draws a marker and positions the camera. showError sets hasErrors, which
 * the success branch checks before it reveals the content.
 */
package com.evbeno.user.ui.dashboard

import android.content.Context
import android.graphics.Color
import android.location.Location
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.android.volley.VolleyError
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.evbeno.user.R
import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.model.Auth
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.data.network.BaseResponse
import com.evbeno.user.data.network.module.carlocation.CarLocationRequest
import com.evbeno.user.data.network.module.carlocation.model.CarLocationResponse
import com.evbeno.user.ui.CustomView
import com.evbeno.user.ui.maps.CustomMapView
import callbacks.ApiCallback
import org.json.JSONObject
import responses.ApiResponse
import common.StoredObjects
import common.MarkerMapListener
import json.GsonProvider

class CardCarLocation : CustomView {

    private val gson: Gson by lazy { GsonProvider.getGson() }

    /**
     * Public so owners can reach the map; it is taken from the inflated layout in initView.
     */
    var customMapView: CustomMapView? = null
    private var contentLayout: LinearLayout? = null
    private var emptyLayout: LinearLayout? = null
    private var emptyLayoutType1: LinearLayout? = null

    private var shimmerLayout: ShimmerFrameLayout? = null

    /**
     * Read only on the success path: when non-null it becomes a second point so the camera can fit
     * both it and the car.
     */
    private var lastLocation: Location? = null

    /**
     * Set by showError; while true, a successful response still draws the marker but leaves the
     * content, empty and shimmer layouts untouched.
     */
    var hasErrors: Boolean = false
    /**
     * Called when the content layout is tapped; if null, taps do nothing.
     */
    var onMapClickListener: OnMapClickListener? = null

    interface OnMapClickListener {
        fun onMapClick()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun initView() {
        super.initView()
        // Inflated with attachToRoot false, so the view has to be attached explicitly by the
        // addView call below.
        viewRoot =
            layoutInflater?.inflate(R.layout.card_dashboard_car_location, rootView as ViewGroup, false)

        viewRoot?.run {
            contentLayout = findViewById(R.id.contentScreen)
            customMapView = findViewById(R.id.customMapView)
            emptyLayout = findViewById(R.id.emptyScreen)
            emptyLayoutType1 = findViewById(R.id.emptyScreenType1)
            shimmerLayout = findViewById(R.id.shimmer)
            // Inside run, this is the inflated view, so the view is added to the card itself.
            addView(this)
        }

        contentLayout?.setOnClickListener { onMapClickListener?.onMapClick() }
    }

    /* Iniciamos la escucha de eventos */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Both result screens start hidden, so nothing but the shimmer area shows until a response
        // picks a screen.
        contentLayout?.visibility = View.GONE
        emptyLayout?.visibility = View.GONE
        shimmerLayout?.c()

        customMapView?.apply {
            lastUpdateView?.visibility = View.VISIBLE
        }

        customMapView?.apply {
            setParentScroll(true)
            // The car location is requested only when CustomMapView invokes this callback, not
            // directly during inflation.
            setMapListener {
                getCarLocation()
            }
        }
    }

    /* Obtenemos localización actual del vehículo del usuario */
    private fun getCarLocation() {
        // Expects a stored Auth with a non-null token and user id; if either is missing, the cast
        // or !! throws here, outside the try block, so showError is not reached.
        val auth: Auth = StoredObjects.read(App.instance, Auth::class.java) as Auth
        val accessToken = auth.getAccessToken()!!
        val userId = auth.userId!!

        val listener = object : ApiCallback {

            override fun onResponse(response: ApiResponse) {
                try {
                    // Parses the JSON body into BaseResponse and then extracts the
                    // CarLocationResponse; any parse or cast failure falls to the catch below and
                    // becomes showError.
                    val base = gson.fromJson((response.data!! as JSONObject).toString(), BaseResponse::class.java)
                    val locationResponse = base.getResponse(CarLocationResponse::class.java)
                    val carLocationResponse = locationResponse as CarLocationResponse

                    /* Si la respuesta es de tipo 1 mostramos la pantalla vacía de tipo 1 */
                    if ((response.data!! as JSONObject).getJSONObject("response").getString("type") == "1") {
                        contentLayout?.visibility = View.GONE
                        emptyLayoutType1?.visibility = View.VISIBLE
                        shimmerLayout?.visibility = View.GONE
                        return
                    }

                    // A null location means there is nothing to plot, so it is treated as an
                    // error.
                    if (carLocationResponse.location != null) {
                        // Both coordinates are unwrapped with !!, so a missing latitude or
                        // longitude throws and is caught as an error.
                        val currentUserLatLng = LatLng(carLocationResponse.location!!.latitude!!, carLocationResponse.location!!.longitude!!)

                        /* Dibujo la marca */
                        val marker1 = customMapView?.addMarker(currentUserLatLng, context.getString(R.string.my_car), R.mipmap.ic_action_location, Color.parseColor("#018bed"))

                        /* Listener del mapa asociado a la marca */
                        customMapView?.googleMap?.n(MarkerMapListener(marker1, this@CardCarLocation))
                        if (!hasErrors) { // Si ha habido errores no mostramos nada
                            contentLayout?.visibility = View.VISIBLE
                            emptyLayout?.visibility = View.GONE
                            // The shimmer is hidden one second after the content appears; the
                            // Handler posts on the current thread's looper.
                            Handler().postDelayed({
                                shimmerLayout?.d()
                                shimmerLayout?.visibility = View.GONE
                            }, 1000)

                            /* Obtenemos coordenadas para la animación de zoom */
                            val boundsCoordinates = ArrayList<LatLng>()
                            // Bounds receive both points only when lastLocation exists; otherwise
                            // the list stays empty and is never used.
                            if (lastLocation != null) {
                                boundsCoordinates.add(LatLng(lastLocation!!.getLatitude(), lastLocation!!.getLongitude()))
                                boundsCoordinates.add(currentUserLatLng)
                            }

                            /* Posición de cámara */
                            customMapView?.let {
                                // Centres on the car at zoom 15 first; when lastLocation is set,
                                // the zoomToBounds call below follows with both points and 65.
                                it.moveCamera(currentUserLatLng, 15f)
                            }

                            /* Zoom a los límites si tenemos la última localización */
                            if (lastLocation != null) {
                                customMapView?.zoomToBounds(boundsCoordinates, 65)
                            }
                        }
                    } else {
                        showError()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showError()
                }
            }

            // Volley failures end in the same error state as bad or incomplete responses.
            override fun onError(error: VolleyError) {
                showError()
            }
        }

        // The request carries the stored token and user id, and its result arrives in the listener
        // built above.
        val carLocationRequest = CarLocationRequest.GetCarLocationRequest(accessToken, userId)
        ApiHelperImpl().performGetCarLocation(carLocationRequest, listener)
    }

    /**
     * Public, so owners can force the error state as well; setting hasErrors here also blocks a
     * later successful response from showing content.
     */
    fun showError() {
        contentLayout?.visibility = View.GONE
        emptyLayout?.visibility = View.VISIBLE
        shimmerLayout?.visibility = View.GONE
        hasErrors = true
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
