/*
 * Shows the car's position on an embedded map inside a card. initView inflates the card and keeps
 * its content area and map, and onFinishInflate hides the content and hooks a scroll callback to
 * the map. refreshCarLocation loads the stored Auth. For insurance holders the position comes from
 * a car-location API call parsed with Gson; for everyone else it comes from lastLocation. Both
 * paths add a marker and hand it to a MapReadyCallback. Unless hasErrors is set, they then show
 * the content and centre the map. When lastLocation is set, they also reverse-geocode the point on
 * a worker thread and post the address and coordinates back to the UI thread. Callers set
 * lastLocation and hasErrors before refreshing.
 */
package com.evbeno.user.module.services.v16.activity.view

import android.content.Context
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.android.volley.VolleyError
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
import com.evbeno.user.ui.maps.CustomMapV16View
import storage.LocalStorage
import api.ApiCallback
import network.ApiResponse
import json.GsonProvider
import maps.MapReadyCallback
import maps.MapScrollCallback
import listeners.ExpandClickListener
import java.io.IOException
import java.lang.reflect.Type
import java.text.DecimalFormat
import java.util.Locale
import org.json.JSONObject

class CardCarLocationV16 : CustomView {

    interface OnMapClickListener {

    }

    /**
     * When true, a refresh still adds the marker but keeps the content hidden and skips centring
     * and geocoding.
     */
    var hasErrors = false
    /**
     * Set to true only in the insurance-holder branch and never set back to false here.
     */
    var insuranceHolder = false
    var onMapClickListener: OnMapClickListener? = null
    /**
     * Must be non-null for non-holders, whose branch reads it with !!. For holders it only decides
     * whether fitBounds and geocoding run.
     */
    var lastLocation: Location? = null
    private var contentLayout: LinearLayout? = null
    var customMapView: CustomMapV16View? = null
    private val gson: Gson by lazy {
        GsonProvider.create()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun refreshCarLocation() { getCarLocation() }

    override fun initView() {
        super.initView()
        // Inflated with attachToRoot false and then added explicitly by addView below.
        viewRoot = layoutInflater?.inflate(R.layout.card_car_location_v16, rootView as ViewGroup, false)
        viewRoot?.apply {
            contentLayout = findViewById(R.id.contentScreen)
            customMapView = findViewById(R.id.customMapView)
            addView(viewRoot)
        }

        contentLayout?.setOnClickListener(ExpandClickListener(this))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The content stays hidden until a successful refresh with hasErrors false makes it
        // visible.
        contentLayout?.visibility = View.GONE
        customMapView?.apply {
            setParentScroll(true)
            val callback = MapScrollCallback(this@CardCarLocationV16, this)
            scrollCallback = callback
        }
    }

    private fun getCarLocation() {
        val apiHelperImpl = ApiHelperImpl()
        // The stored object must be an Auth with both tokens non-null, or the cast or the !!
        // throws before any request is sent.
        val auth = LocalStorage.get(App.instance, Auth::class.java) as Auth
        val carLocationRequest = CarLocationRequest.GetCarLocationRequest(auth.accessToken!!, auth.refreshToken!!)
        // Keeps at most four decimals and drops trailing zeros, so 40.416775 becomes "40.4168" and
        // 3.5 stays "3.5".
        val df = DecimalFormat("#.####")

        if (auth.isInsuranceHolder) {
            insuranceHolder = true
            apiHelperImpl.performGetCarLocation(carLocationRequest, object : ApiCallback {
                override fun onSuccess(response: ApiResponse) {
                    try {
                        // response.data must be a JSONObject. It is re-serialised to text and
                        // parsed into a BaseResponse, which then yields the CarLocationResponse.
                        // Any exception on the way is caught and printed by the outer catch.
                        val baseResponse: BaseResponse =
                            gson.fromJson(
                                (response.data!! as JSONObject).toString(),
                                BaseResponse::class.java
                            )
                        (baseResponse.getResponse(CarLocationResponse::class.java as Type) as CarLocationResponse).apply {
                            if (location != null) {
                                // Both coordinates must be non-null once location is present.
                                val carLocation = LatLng(location?.latitude!!, location?.longitude!!)

                                val marker = customMapView?.addMarker(
                                    carLocation,
                                    context.getString(R.string.my_car),
                                    R.mipmap.ic_action_location,
                                    Color.parseColor("#018bed")
                                )

                                // Passes the marker, this card and the value 1; the non-holder
                                // branch passes 0 instead.
                                customMapView?.googleMap?.n(MapReadyCallback(marker, this@CardCarLocationV16, 1))

                                if (!hasErrors) {
                                    contentLayout?.visibility = View.VISIBLE
                                    val polyOptions = ArrayList<LatLng>()
                                    // The one-point list is filled only when lastLocation is set,
                                    // which is the same condition that guards fitBounds below.
                                    if (lastLocation!=null){
                                        polyOptions.add(carLocation)
                                    }
                                    customMapView?.apply {
                                        centerMap(carLocation)
                                    }
                                    if (lastLocation != null) {
                                        customMapView?.fitBounds(polyOptions, 65)
                                        val context: Context = this@CardCarLocationV16.context
                                        // Geocoder lookups block, so they run on a new thread.
                                        // View.post moves the text updates back to the UI thread,
                                        // where views may be touched.
                                        Thread {
                                            try {
                                                val geocoder = reverseGeocode(context, carLocation.latitude,carLocation.longitude)
                                                this@CardCarLocationV16.post {
                                                    customMapView?.tvUbicacion?.text = "${geocoder.thoroughfare}, ${geocoder.locality}"
                                                    customMapView?.tvCoordenadas?.text = "Long: ${df.format(geocoder.longitude)}, Lat: ${df.format(geocoder.latitude)}"
                                                }
                                            } catch (ex: java.lang.Exception) { ex.printStackTrace() }
                                        }.start()
                                    }
                                }
                            }
                        }
                    }catch (ex: java.lang.Exception){ ex.printStackTrace() }
                }

                override fun onError(error: VolleyError) {
                }
            })

        } else {
            // Non-holders have no API call, so the car's position is taken to be lastLocation.
            val carLocation = LatLng(lastLocation!!.latitude, lastLocation!!.longitude)

            val marker = customMapView?.addMarker(
                carLocation,
                context.getString(R.string.my_car),
                R.mipmap.ic_action_location,
                Color.parseColor("#018bed")
            )

            customMapView?.googleMap?.n(MapReadyCallback(marker, this, 0))

            if (!hasErrors) {
                contentLayout?.visibility = View.VISIBLE
                customMapView?.centerMap(carLocation)
                val polyOptions = ArrayList<LatLng>()
                if (lastLocation != null) {
                    polyOptions.add(carLocation)
                    customMapView?.fitBounds(polyOptions, 65)
                    val context: Context = this@CardCarLocationV16.context
                    // The coordinates are copied before the thread starts, so the worker reads
                    // fixed values rather than the mutable field.
                    val lat = lastLocation!!.latitude
                    val lng = lastLocation!!.longitude
                    Thread {
                        try {
                            val geocoder = reverseGeocode(context, lat, lng)
                            this@CardCarLocationV16.post {
                                customMapView?.tvUbicacion?.text = "${geocoder.thoroughfare}, ${geocoder.locality}"
                                customMapView?.tvCoordenadas?.text = "Long: ${df.format(geocoder.longitude)}, Lat: ${df.format(geocoder.latitude)}"
                            }
                        } catch (ex: java.lang.Exception) { ex.printStackTrace() }
                    }.start()
                }
            }
        }

    }


    /**
     * Asks for at most one address and returns the first. The casts need Double values. An empty
     * result list and the IOException branch both end in an exception, which the callers' catch
     * blocks absorb, so the text views stay as they were.
     */
    fun reverseGeocode(context: Context?, lat: Number, lng: Number): Address {

        val geocoder = Geocoder(context, Locale.getDefault())
        try {
            val addresses: List<Address> = geocoder.getFromLocation(lat as Double, lng as Double, 1)
            return addresses[0]
        } catch (e: IOException) {
            e.printStackTrace()
            return null!!
        }

    }

}
