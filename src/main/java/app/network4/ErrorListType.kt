package app.network4

import com.evbeno.network.model.errors.VolleyErrorResponse
import com.google.gson.reflect.TypeToken

/** The type of the backend's list of errors. */
class ErrorListType : TypeToken<List<VolleyErrorResponse>>()
