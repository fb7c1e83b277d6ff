/*
 * Dashboard card that fetches the user's recent routes from the API, shows them in a horizontal
 * list and stores each one in the local database. inflateView builds the list and the loading and
 * empty-state views, and onFinishInflate then starts getLastRoute. Its callback writes the parsed
 * list into routes and calls setAdapter, which reads that shared field to pick between showing the
 * list and showing the empty state. Each outcome changes visibility only after a 2-second delay,
 * so the loading view stays on screen at least that long.
 */
package com.evbeno.user.ui.dashboard

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import recycler.ItemClickListener
import entities.RouteEntity
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evbeno.user.R
import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.database.AppDatabase
import com.evbeno.user.data.model.Auth
import com.evbeno.user.data.network.ApiEndPoint
import com.evbeno.user.data.network.BaseResponse
import com.evbeno.user.data.network.module.route.RouteRequest
import com.evbeno.user.data.network.module.route.model.RouteResponse
import com.evbeno.user.ui.CustomView
import logging.Logger
import adapters.RouteAdapter
import listeners.RouteTapListener
import callbacks.ApiCallback
import callbacks.ErrorReporter
import org.json.JSONObject
import responses.ApiResponse
import json.GsonProvider

class CardLastRoute : CustomView {

    /**
     * These view references stay null until inflateView finds them, which is why every later use
     * goes through ?.
     */
    var recyclerView: RecyclerView? = null
    var noRoutes: ConstraintLayout? = null
    var loadingScreen: LinearLayout? = null
    var adapter: RouteAdapter? = null

    /**
     * Stays null until a successful response is parsed, and setAdapter treats null the same as an
     * empty list.
     */
    var routes: List<RouteResponse>? = null

    /**
     * Created lazily, on the first successful response.
     */
    private val gson: Gson by lazy { GsonProvider.create() }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun inflateView() {
        super.inflateView()

        // Inflated with attachToRoot false, so the view is attached only by the explicit addView
        // below.
        viewRoot = layoutInflater?.inflate(R.layout.card_dashboard_last_route, rootView as ViewGroup, false)

        viewRoot?.run {

            recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
            loadingScreen = findViewById<LinearLayout>(R.id.loadingScreen)
            noRoutes = findViewById<ConstraintLayout>(R.id.no_routes)


            val mLayoutManager = LinearLayoutManager(this@CardLastRoute.context, LinearLayoutManager.HORIZONTAL, false)
            // Reversed layout puts item 0 at the far end of the row instead of the start.
            mLayoutManager.reverseLayout = true
            recyclerView?.run {

                layoutManager = mLayoutManager // set LayoutManager to RecyclerView
                // Tells the RecyclerView that adapter changes never resize it, so it can skip a
                // relayout.
                setHasFixedSize(true)
                itemAnimator = DefaultItemAnimator()
                addOnItemTouchListener(
                    ItemClickListener(
                        this@CardLastRoute.context,
                        this,
                        object : RouteTapListener {
                            override fun onClick(view: View, position: Int) {

                            }

                            override fun onLongClick(view: View, position: Int) {

                            }

                        }
                    )
                )
            }

            addView(viewRoot)

        }

    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        if (!isInEditMode) {
            // Skipped in edit mode so the layout preview never touches App or the network.
            getLastRoute()
        }
    }

    private fun getLastRoute() {
        val service = App.instance.apiHelper

        val auth = App.instance.preferences.get(Auth::class.java)
        // Without a token or user id no request is sent, so setAdapter never runs and the loading
        // view stays visible.
        if (auth.accessToken == null || auth.userId == null)
            return

        val request = RouteRequest.GetLastRoutesRequest(
            auth.accessToken!!,
            auth.userId!!,
            5
        )

        service.performGetLastRoute(request, object : ApiCallback {

            // routes is still null here because this runs before any success, so setAdapter shows
            // the empty state.
            override fun onError(error: VolleyError) {
                ErrorReporter.report(error)
                setAdapter()
            }

            override fun onSuccess(response: ApiResponse) {
                // The body must be a JSONObject; Gson maps it to BaseResponse, and the type token
                // tells getResponse to build a List of RouteResponse.
                val jsonObject = gson.fromJson(
                    (response.body!! as JSONObject).toString(),
                    BaseResponse::class.java
                ).getResponse(RouteListTypeToken().getType()) as List<RouteResponse>

                routes = jsonObject

                if (!routes.isNullOrEmpty()) {

                    // The list is displayed before the database loop, so the UI does not wait on
                    // the inserts.
                    setAdapter()

                    routes?.forEach { routeResponse ->

                        try {

                            // Every !! throws on a missing field, and the catch below skips only
                            // that route. If the second of five routes lacks distance, the other
                            // four are still inserted. The last argument is a metrics URL built
                            // from the user id and the route's start and final times.
                            var routeEntity = RouteEntity(
                                routeResponse.startTime!!,
                                routeResponse.finalTime!!,
                                routeResponse.originLocation?.latitude,
                                routeResponse.originLocation?.longitude,
                                routeResponse.originAddress,
                                routeResponse.destinationLocation?.latitude,
                                routeResponse.destinationLocation?.longitude,
                                routeResponse.destinationAddress,
                                routeResponse.distance!!,
                                routeResponse.noUrbanPercentTime!!,
                                routeResponse.noUrbanPercentDistance!!,
                                routeResponse.urbanPercentTime!!,
                                routeResponse.urbanPercentDistance!!,
                                "${ApiEndPoint.URL_METRICS}routes/${App.instance.preferences.get(Auth::class.java).userId}/data?from=${routeResponse.startTime!!}&to=${routeResponse.finalTime!!}"
                            )

                            // Insert the route into the database
                            val db = AppDatabase.getInstance(App.instance.applicationContext)

                            db.routeDao().insert(routeEntity)

                        } catch (e: Exception) {
                            e.printStackTrace();
                            Logger.get().log("E/CardLastRoute: " + e.message);
                        }
                    }

                } else
                    setAdapter()
            }
        })
    }

    /**
     * Null and empty routes both end in the empty state. Otherwise a new RouteAdapter replaces any
     * earlier one on every call.
     */
    private fun setAdapter() {

        if (routes == null)
            Handler().postDelayed({
                recyclerView?.visibility = View.GONE
                loadingScreen?.visibility = View.GONE
                noRoutes?.visibility = View.VISIBLE
            }, 2000)
        else
            if (routes!!.isEmpty())
                Handler().postDelayed({
                    recyclerView?.visibility = View.GONE
                    loadingScreen?.visibility = View.GONE
                    noRoutes?.visibility = View.VISIBLE
                }, 2000)

            else {
                adapter = RouteAdapter(context, layoutInflater!!, routes!!, 10).also {
                    recyclerView?.adapter = it
                }
                adapter?.notifyDataSetChanged()
                // Handler() binds to the calling thread's Looper, and the visibility change runs
                // 2000 ms later.
                Handler().postDelayed({
                    recyclerView?.visibility = View.VISIBLE
                    loadingScreen?.visibility = View.GONE
                    noRoutes?.visibility = View.GONE
                }, 2000)
            }
    }

    /**
     * Subclassing TypeToken keeps the List element type at runtime, which Gson needs because
     * generics are erased.
     */
    class RouteListTypeToken : TypeToken<List<RouteResponse?>?>()
}
