package app.scoring

import com.evbeno.network.model.errors.VolleyErrorResponse
import com.google.gson.reflect.TypeToken

/** The type of the error list a failed score call answers with. */
class ListTypeToken : TypeToken<List<VolleyErrorResponse>>()
