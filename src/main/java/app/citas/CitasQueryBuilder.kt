/*
 * Request bodies built here share one shape: the query name plus variables holding
 * filter.conditions and sort.order with a single field and direction. The parse methods read a
 * BaseData reply's data.<key>.edges array and collect each element's node object; the object keeps
 * no state between calls.
 */
package app.citas

import android.util.Log
import com.evbeno.user.core.App
import com.evbeno.workshop.network.data.BaseData
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds the GraphQL request bodies for appointments and catalogue queries and parses the
 * `edges`/`node` lists of their responses.
 */
internal object CitasQueryBuilder {
    fun buildPolicyJson(policyId: Long): JSONObject = JSONObject().put("policyId", policyId)

    /**
     * The caller supplies the query name; results are always sorted by nombre ascending.
     */
    fun buildQueryConditions(query: String, conditions: JSONObject): JSONObject {
        val filter = JSONObject()
        filter.put("conditions", conditions)
        val sort = JSONObject()
        sort.put("nombre", "ASC")
        val order = JSONObject()
        order.put("order", sort)
        val variables = JSONObject()
        variables.put("filter", filter)
        variables.put("sort", order)
        val body = JSONObject()
        body.put("query", query)
        body.put("variables", variables)
        Log.i("buildQueryConditions", body.toString())
        return body
    }

    /**
     * The query name is fixed and results are sorted by citacion descending, newest first; the log
     * tag is shared with buildQueryConditions.
     */
    fun buildCitasQuery(conditions: JSONObject): JSONObject {
        val filter = JSONObject()
        filter.put("conditions", conditions)
        val sort = JSONObject()
        sort.put("citacion", "DESC")
        val order = JSONObject()
        order.put("order", sort)
        val variables = JSONObject()
        variables.put("filter", filter)
        variables.put("sort", order)
        val body = JSONObject()
        body.put("query", "getCitasMobile")
        body.put("variables", variables)
        Log.i("buildQueryConditions", body.toString())
        return body
    }

    /** Returns the appointment nodes, or null when the response reports none. */
    fun parseCitasList(data: BaseData): ArrayList<JSONObject>? {
        // Throws JSONException if data or getCitas is missing from the reply.
        val citas = JSONObject(data.json)
            .getJSONObject("data")
            .getJSONObject("getCitas")
        // Zero appointments yields null rather than an empty list, so callers must check for null.
        if (citas.getInt("totalCount") == 0) return null
        val edges: JSONArray = JSONObject(citas.toString()).getJSONArray("edges")
        val result = ArrayList<JSONObject>()
        for (i in 0 until edges.length()) {
            result.add(edges.getJSONObject(i).getJSONObject("node"))
        }
        return result
    }

    /**
     * Unlike parseCitasList there is no totalCount check, so an empty edges array returns an empty
     * list instead of null.
     */
    fun parseEdgesByKey(key: String, data: BaseData): ArrayList<JSONObject> {
        val citas = JSONObject(data.json)
            .getJSONObject("data")
            .getJSONObject(key)
        val edges: JSONArray = JSONObject(citas.toString()).getJSONArray("edges")
        val result = ArrayList<JSONObject>()
        for (i in 0 until edges.length()) {
            result.add(edges.getJSONObject(i).getJSONObject("node"))
        }
        return result
    }

    fun formatOneDecimal(value: Float): String {
        // The !! throws if no language is set; the locale chooses the decimal separator, e.g.
        // 4.56f gives "4,6" under "es" and "4.6" under "en".
        val locale = Locale(App.instance.language!!)
        return String.format(locale, "%.1f", value)
    }
}
