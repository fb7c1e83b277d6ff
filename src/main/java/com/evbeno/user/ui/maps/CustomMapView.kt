/*
 * Puts a map inside a card, with overlays for a last-update message and for permission messages,
 * and offers helpers to draw coloured routes, add markers, move the camera and show an info
 * window. initView inflates the layout and stores the child views. It then shows either the map or
 * the no-permission view, based on a stored hiddenMode flag. onFinishInflate registers a
 * MapReadyCallback with the map view. Every map call goes through googleMap with ?., so nothing
 * reaches the map while it is null. drawRoute hands its collected points to zoomToBounds, which
 * falls back to BoundsZoomCallback when the camera cannot move yet.
 */
package com.evbeno.user.ui.maps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.RemoteException
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

import mapcamera.BoundsZoomCallback

import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.material.card.MaterialCardView
import com.evbeno.user.R
import com.evbeno.user.core.app.view.App
import com.evbeno.user.ui.CustomView

import mapcallbacks.MapListener
import mapcallbacks.MapReadyCallback

import w7.b_2
import w7.h_2

import infowindow.InfoDialog

import y7.c_2

import java.util.Calendar

/*Custom MapView Kotlin*/
class CustomMapView : CustomView {
    var mapView: MapView? = null
    /**
     * Starts null and has to be assigned from outside this class; until then every method below
     * that uses it does nothing on the map.
     */
    var googleMap : h_2? = null

    /**
     * Holds the marker from the latest addMarker or addMarkerWithData call; setMarker does not
     * change it.
     */
    var markerCar: c_2? = null

    var lastUpdateView : LinearLayout? = null
    var tvLastUpdate : TextView? = null

    var noPermissionView : LinearLayout? = null
    var acceptPermissionView: LinearLayout? = null
    var tvMsgNoPermission : TextView? = null
    var tvAcceptPermission : TextView? = null
    var seekerLocation : CustomSeekerLocation?= null

    var cardView : MaterialCardView? = null

    /**
     * Decides which flag onInterceptTouchEvent sends to the parent on touch down and touch up; see
     * the trace there.
     */
    var parentScroll : Boolean = false

    var mapListener: MapListener? = null

    /**
     * Points of the latest drawRoute call, replaced rather than appended on each call.
     */
    var points : MutableList<LatLng> = ArrayList()

    //Constructors
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    companion object {
        const val ZERO : Int = 0
    }

    override fun initView() {
        super.initView()

        // Inflated with attachToRoot false; the apply block adds it as a child after the views are
        // looked up.
        viewRoot = layoutInflater?.inflate(R.layout.custom_map_view, rootView as ViewGroup, false)

        viewRoot?.apply {
            mapView = findViewById(R.id.mapView)
            cardView = findViewById(R.id.cardView)
            lastUpdateView = findViewById(R.id.lastUpdateView)
            tvLastUpdate = findViewById(R.id.tvLastUpdate)

            noPermissionView = findViewById(R.id.noPermissionView)
            acceptPermissionView = findViewById(R.id.acceptPermissionView)
            tvMsgNoPermission = findViewById(R.id.tvMsgNoPermission)
            tvAcceptPermission = findViewById(R.id.tvAcceptPermission)
            seekerLocation = findViewById(R.id.seeker_location)
            addView(this)
        }

        /** Hidden mode: show the no-permission view instead of the map */

        val sharedPrefs = App.instance.getSharedPreferences("EVBENO_PREF", 0)
        // Only a stored true hides the map; a missing key or a null preferences object leaves the
        // map visible.
        if(sharedPrefs?.getBoolean("hiddenMode", false) == true){
            mapView?.visibility = GONE
            noPermissionView?.visibility = VISIBLE
        } else {
            mapView?.visibility = VISIBLE
            noPermissionView?.visibility = GONE
        }
    }

    /**
     * color!! throws a NullPointerException when null is passed, even though the parameter type
     * allows null.
     */
    fun createPolylineOptions(color : Int?) : PolylineOptions {
        return PolylineOptions().apply {
            b = 16f
            J = true
            c = color!!
        }
    }

    // A new polyline is started each time the color of the route changes
    fun drawRoute(latLngList : MutableList<s1.c_2<LatLng, Int>>){
        // Start colour; if the first item's b differs from it, the still empty options built here
        // are passed to googleMap.c before the first real line starts.
        var color : Int? = Color.parseColor("#018bed")
        var polylineOptions : PolylineOptions = createPolylineOptions(color)
        var position = 0

        points = ArrayList()
        latLngList.forEach{item ->
            if(color != item.b){
                color = item.b

                googleMap?.c(polylineOptions)

                polylineOptions = createPolylineOptions(color)

                // Seeding the new line with the previous point joins it to the line just flushed;
                // at position 0 there is no previous point, so the current one is used.
                if(position > 0){
                    polylineOptions.add(latLngList.get(position-1).a_4)
                }else{
                    polylineOptions.add(item.a_4)
                }
            }
            points.add(item.a_4)
            polylineOptions.add(item.a_4)

            position ++
        }

        // Flushes the last open line, which the loop itself never passes on.
        googleMap?.c(polylineOptions)

        zoomToBounds(points, 180)

    }

    /**
     * Draws a drawable resource into an ARGB_8888 bitmap at the drawable's intrinsic size; if
     * getDrawable returns null, !! throws.
     */
    fun createBitmapDescriptorFromVector(context: Context, vectorResId: Int): Bitmap {
        val drawable = AppCompatResources.getDrawable(context, vectorResId)!!
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888);
        val canvas = Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.width, canvas.height);
        drawable.draw(canvas);
        return bitmap;
    }

    //Public Methods
    public fun createMap(){
        // These four methods pass straight through to mapView and do nothing while it is null.
        mapView?.c();
    }

    fun resumeMap(){
        mapView?.d()
    }

    fun pauseMap(){
        mapView?.e()
    }

    fun destroyMap(){
        mapView?.f()
    }

    public fun zoomToBounds(points : MutableList<LatLng>, padding : Int) {
        val builder = LatLngBounds.Builder()

        points.forEach { item ->
            builder.include(item)
        }

        // The check must come before build(), because LatLngBounds.Builder.build throws when no
        // point was included; a single point gives bounds of zero size.
        if(points.isEmpty()){
            return
        }

        val bounds = builder.build()

        try {
            // cu is made from bounds and padding and passed to googleMap.g; an
            // IllegalStateException from either call sends the same bounds and padding to
            // BoundsZoomCallback instead.
            val cu = b_2.b(bounds, padding)
            googleMap?.g(cu);
        }catch (e : IllegalStateException){
            // The camera cannot be moved yet, so it is done from the map callback
            googleMap?.m(BoundsZoomCallback(bounds,padding,this));
        }

    }

    public fun moveCamera(latLng : LatLng, zoom : Float) {
        val builder = CameraPosition.Builder()
        builder.target(latLng)
        // Only the target and the builder's b field (taken from zoom) are set; any other camera
        // property keeps the builder's default.
        builder.b = zoom
        val camera: CameraPosition = builder.build()
        googleMap?.d(b_2.a(camera))
    }

    public fun setDefaultCardRadius(){
        // getDimension returns pixels scaled for the screen density, whereas setCardCornerRadius
        // uses its argument as raw pixels.
        var radius = this.resources.getDimension(R.dimen.dashboard_card_corners_radius_big);
        cardView?.radius = radius
    }

    public fun showInfoDialog(tittle : String?, description : String?, buttonLabel : String?){
        // Any argument may be null and is passed unchanged to InfoDialog, together with an
        // inflater from this view's context.
        googleMap?.h(InfoDialog(LayoutInflater.from(this.context), tittle , description, buttonLabel ));
    }

    /**
     * Returns null and sets markerCar to null when googleMap is not set; without an icon,
     * options.e is left unset.
     */
    public fun addMarker(position : LatLng, label : String, @DrawableRes icon : Int?, color : Int?) : c_2? {
        val options = MarkerOptions()
        options.position(position)
        options.b = label

        icon?.let { iconRes ->
            val bitmap = createBitmapDescriptorFromVector(this.context, iconRes)

            val paint = Paint()
            color?.let {
                // SRC_IN keeps each pixel's alpha and replaces its colour, so the icon's shape is
                // filled with one solid colour; the tinted copy goes into a new bitmap and the
                // source bitmap stays as it was.
                paint.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))

                val bitmapResult: Bitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmapResult)
                canvas.drawBitmap(bitmap, 0f, 0f, paint)

                options.e = y7.a_2.a(bitmapResult)
            } ?: run{
                options.e = y7.a_2.a(bitmap)
            }
        }

        markerCar = googleMap?.a(options)
        return markerCar
    }

    /**
     * Unlike addMarker, no tint is applied here even when color is given; the icon, if any, is
     * used as drawn.
     */
    public fun addMarkerWithData(position : LatLng?, description : String?, @DrawableRes icon : Int?, color : Int?, data : String?) : c_2? {
        val options = MarkerOptions()
        options.position(position)
        options.b = description

        icon?.let { iconRes ->
            val bitmap = createBitmapDescriptorFromVector(this.context, iconRes)

            val paint = Paint()

            options.e = y7.a_2.a(bitmap)
        }

        val marker = googleMap?.a(options)

        // Attaches the data to the marker through its delegate
        marker?.let {
            // The marker's a field is cast to n7.l_2, so any other object there throws
            // ClassCastException; a RemoteException is rethrown unchecked as
            // RuntimeRemoteException.
            try {
                val wrappedData = z6.d_2(data)
                val delegate: f7.a_2 = it.a as n7.l_2
                val parcel = delegate.j0()
                n7.e_2.b(parcel, wrappedData)
                delegate.m0(29, parcel)
            } catch (e : RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }

        // Assigned even when marker is null, which clears the previous value.
        markerCar = marker
        return marker
    }

    public fun setMarker(markerOptions: MarkerOptions){
        // The result is discarded, so markerCar keeps its old value.
        googleMap?.a(markerOptions)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // If mapView is null here, no MapReadyCallback is registered.
        mapView?.a(MapReadyCallback(this))

    }

    /**
     * With parentScroll false, DOWN tells the parent not to intercept, so drags stay with the map,
     * and UP allows interception again; with parentScroll true both values are reversed. Other
     * actions change nothing, and the return value always comes from super.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(!parentScroll)
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(parentScroll)
            }
        }
        return super.onInterceptTouchEvent(event)
    }


    public fun setCardCornerRadius(corner : Int){
        // The value is used as pixels, with no density scaling.
        cardView?.radius = corner.toFloat()
    }

    public fun setCardElevation(elevation : Int){
        cardView?.cardElevation = elevation.toFloat()
    }

    public fun setCompatPadding(compatPadding : Boolean){
        cardView?.useCompatPadding = compatPadding
    }

    public fun setLastUpdateLocationMsg(updateTime : Long){
        var calendar : Calendar = Calendar.getInstance()
        calendar.timeInMillis = updateTime

        // day holds Calendar.MONTH + 1, because MONTH counts from 0, and month below holds the day
        // of the month; so the date string reads day/month/year, e.g. day of month 7 with MONTH 0
        // gives 07/01/ followed by the year.
        var day : String = (calendar.get(Calendar.MONTH)+1).toString()
        if(day.length < 2){
            day = "0" + day
        }

        var month : String = calendar.get(Calendar.DAY_OF_MONTH).toString()
        if(month.length < 2){
            month = "0"+month
        }

        var year = calendar.get(Calendar.YEAR).toString()
        var date = "${month}/${day}/${year}"

        // HOUR_OF_DAY runs from 0 to 23, so the time is in 24-hour form, e.g. hour 9 and minute 5
        // become 09:05.
        var hour : String = calendar.get(Calendar.HOUR_OF_DAY).toString()
        if(hour.length < 2){
            hour = "0" + hour
        }

        var min : String = calendar.get(Calendar.MINUTE).toString()
        if(min.length < 2){
            min = "0" + min
        }

        var time = hour + ":" + min

        // fromHtml renders the <b> tags, so the date and time appear bold between the localized
        // strings.
        tvLastUpdate?.text = Html.fromHtml("${resources.getString(R.string.lastUpdate)} <b>${date}</b> ${resources.getString(R.string.atTime)} <b>${time}</b> ${resources.getString(R.string.hours)}")
    }
}
