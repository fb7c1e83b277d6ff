/*
 * Builds JSON queries for the workshop API and runs them through WorkshopQuery, with a
 * ListResponseCallback filling a local list that is then mapped into City, Province or Workshop
 * models. The list queries read their authorization from the WORKSHOP_TOKEN preference, which
 * requestWorkshopToken fills through WorkshopTokenCallback in mode 1; until then the stored value
 * is absent and an empty string is sent. The date and token requests instead use the session
 * access token and suspend until a ContinuationListener resumes the coroutine. They report their
 * outcome through a Ref.BooleanRef that the callback writes.
 */
package app.workshop

import android.content.Context
import app.citas.CitasQueryBuilder
import app.config3.ServerConfig
import app.helpers.BaseDataSource
import app.model.City
import app.model.Province
import app.model.Workshop
import app.urls.WorkshopUrls
import app.workshop2.ContinuationListener
import app.workshop2.ErrorContinuationListener
import app.workshop2.WorkshopQuery
import app.workshop2.WorkshopRequest
import android.util.Log
import com.evbeno.user.data.network.workshops.nodes.CityResponse
import com.evbeno.user.data.network.workshops.nodes.ProvinceResponse
import com.evbeno.workshop.network.data.nodes.WorkshopResponse
import com.evbeno.user.core.App
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import network.AuthorizedJsonRequest
import network.AuthorizedRequest
import org.json.JSONObject
import workshop.mapping.WorkshopMapper

/**
 * Repository with support for:
 * - Around-me workshop queries (location search)
 * - City listing by province
 * - Province listing
 * - Appointment date requests
 * - Workshop API token requests
 */
class WorkshopRepository : BaseDataSource() {

    /**
     * A single WorkshopQuery serves every list query; each call still gets its own result list and
     * callback.
     */
    val fetcher = WorkshopQuery()

    /**
     * Request an available appointment date from the workshop API.
     * Returns whether the request succeeded.
     */
    suspend fun requestWorkshopDate(timestamp: Long, workshop: Workshop): Boolean {
        // Starts false; in mode 0 the callback sets it true on a response and false on an error.
        val changeNotifier = Ref.BooleanRef()
        // Putting the flag before the repository selects the mode-0 constructor. auth and its
        // access token must be non-null, or !! throws before anything is sent.
        val request = AuthorizedRequest(auth?.accessToken!!, WorkshopTokenCallback(changeNotifier, this))

        suspendCoroutine<Unit> { continuation ->
            val resumed = Ref.BooleanRef()
            // The three values fill dateUrlFormat in this order. The name is trimmed and
            // URI-encoded because it goes into the URL, so " Taller Sur " becomes Taller%20Sur.
            val formattedUrl = String.format(
                WorkshopUrls.dateUrlFormat,
                timestamp,
                workshop.codigoTaller,
                android.net.Uri.encode(workshop.nombreTaller.trim())
            )
            val onResponse = ContinuationListener(resumed, continuation, request)
            val onError = ContinuationListener(resumed, continuation, request)

            App.instance.addAuthenticatedRequest(
                WorkshopRequest(formattedUrl, request, onResponse, onError),
                "askWorkshopDate"
            )
        }
        // Holds the last value a callback wrote, or false if none ran.
        return changeNotifier.element
    }

    /**
     * Fetch nearby workshops based on the user's last known location.
     * Uses a search radius of 100000.
     */
    suspend fun getWorkshopsAround(): List<Workshop> {
        val locationPurposes = ArrayList<Any>()
        
        // Throws if no last location is known, so the query is never sent without coordinates.
        val location = app.getLastKnownLocation()!!

        val coords = JSONObject().apply {
            put("lat", location.latitude)
            put("long", location.longitude)
            put("radius", 100000)
        }
        val conditions = JSONObject().apply {
            put("coords", coords)
            put("isActive", true)
        }
        val filter = JSONObject().apply {
            put("conditions", conditions)
        }
        val variables = JSONObject().apply {
            put("filter", filter)
        }
        // Gives {query: getTallerAround, variables: {filter: {conditions: {coords: {lat, long,
        // radius}, isActive: true}}}}. It is assembled by hand here, while the other queries use
        // CitasQueryBuilder.
        val query = JSONObject().apply {
            put("query", "getTallerAround")
            put("variables", variables)
        }

        Log.i("buildAroundQuery", query.toString())

        val sharedPref = App.instance.getSharedPreferences("EVBENO_PREF", Context.MODE_PRIVATE)
        // An absent token falls back to the empty string, so this !! does not throw.
        val authorization = sharedPref.getString("WORKSHOP_TOKEN", "")!!
        // Mode 0 makes the callback read getTallerAround edges as WorkshopResponse.
        val callback = ListResponseCallback(this, locationPurposes, 0)
        val request: AuthorizedJsonRequest = AuthorizedJsonRequest(authorization, callback)

        fetcher.queryWorkshop(query, request)

        // Only WorkshopResponse nodes are passed on, and an empty list maps to an empty result.
        return WorkshopMapper.mapWorkshops(locationPurposes.filterIsInstance<WorkshopResponse>())
    }

    /**
     * Fetch cities that have workshops in the given province.
     */
    suspend fun getCitiesByProvince(provinceCode: String): List<City> {
        val cities = ArrayList<Any>()

        // The dotted key filters on the province code nested in each workshop's address. Only
        // active workshops are matched.
        val filter = JSONObject()
            .put("Direccion.Provincia.codigoProvincia", provinceCode)
            .put("isActive", true)

        val query = CitasQueryBuilder.buildQueryConditions("getMunicipiosConTalleres", filter)
        val sharedPref = app.getSharedPreferences("EVBENO_PREF", Context.MODE_PRIVATE)
        val authorization = sharedPref.getString("WORKSHOP_TOKEN", "")!!
        val callback = ListResponseCallback(this, cities, 1)
        val request: AuthorizedJsonRequest = AuthorizedJsonRequest(authorization, callback)

        fetcher.queryWorkshop(query, request)

        // In mode 1 the callback adds only CityResponse objects, so this cast matches. The
        // municipality code becomes the City's first argument.
        return cities.map {
            val city = it as CityResponse
            City(city.codigoMunicipio, city.nombre)
        }
    }

    /**
     * Fetch all provinces.
     */
    suspend fun getProvinces(): List<Province> {
        val provinces = ArrayList<Any>()

        // An empty conditions object puts no filter on the province query.
        val query = CitasQueryBuilder.buildQueryConditions("getProvincias", JSONObject())
        val sharedPref = App.instance.getSharedPreferences("EVBENO_PREF", Context.MODE_PRIVATE)
        val authorization = sharedPref.getString("WORKSHOP_TOKEN", "")!!
        val callback = ListResponseCallback(this, provinces, 2)
        val request: AuthorizedJsonRequest = AuthorizedJsonRequest(authorization, callback)

        fetcher.queryWorkshop(query, request)

        return provinces.map {
            val province = it as ProvinceResponse
            // Province takes the name first and the code second, the reverse of City's argument
            // order.
            Province(province.nombre, province.codigoProvincia)
        }
    }

    /**
     * Request the token for the workshop API; the callback stores it in the preferences.
     * Returns whether the request succeeded.
     */
    suspend fun requestWorkshopToken(): Boolean {
        // Starts true, unlike the date request. A response also sets it true and only an error
        // sets it false, so it stays true if no callback writes it.
        val changeNotifier = Ref.BooleanRef().apply { element = true }
        // Putting the repository first selects mode 1. In that mode a response stores access_token
        // under WORKSHOP_TOKEN before the flag is set.
        val request = AuthorizedRequest(auth?.accessToken!!, WorkshopTokenCallback(this, changeNotifier))

        suspendCoroutine<Unit> { continuation ->
            val resumed = Ref.BooleanRef()
            val tokenUrl = ServerConfig.oauthTokenUrl
            val onResponse = ContinuationListener(resumed, continuation, request)
            val onError = ErrorContinuationListener(resumed, request)

            App.instance.addAuthenticatedRequest(
                WorkshopRequest(request, tokenUrl, onResponse, onError),
                "getWorkshopToken"
            )
        }
        return changeNotifier.element
    }

    /**
     * Fetch workshops belonging to a specific municipality.
     */
    suspend fun getWorkshopsByMunicipality(municipalityCode: String): List<Workshop> {
        val workshops = ArrayList<Any>()

        val filter = JSONObject()
            .put("Direccion.Municipio.codigoMunicipio", municipalityCode)
            .put("isActive", true)

        val query = CitasQueryBuilder.buildQueryConditions("getTallerAround", filter)
        val sharedPref = App.instance.getSharedPreferences("EVBENO_PREF", Context.MODE_PRIVATE)
        val authorization = sharedPref.getString("WORKSHOP_TOKEN", "")!!
        // Mode 3 has no branch of its own in ListResponseCallback and falls into the else case.
        // That case parses getTallerAround edges as mode 0 does, and failures are logged as
        // getWorkshopsByProvince.
        val callback = ListResponseCallback(this, workshops, 3)
        val request: AuthorizedJsonRequest = AuthorizedJsonRequest(authorization, callback)

        fetcher.queryWorkshop(query, request)

        return WorkshopMapper.mapWorkshops(workshops.filterIsInstance<WorkshopResponse>())
    }
}
