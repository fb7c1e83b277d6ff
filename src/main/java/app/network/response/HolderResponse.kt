/*
 * Gson model of a holder, where the phoneNumber key fills phone; toHolder copies its fields into
 * the domain Holder.
 */
package app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.insurancepolicy.usecase.model.Holder

data class HolderResponse(
    @Expose @SerializedName("id")
    val id: Int = 0,
    @Expose @SerializedName("governmentId")
    val governmentId: String = "",
    @Expose @SerializedName("name")
    val name: String? = null,
    @Expose @SerializedName("firstSurname")
    val firstSurname: String? = "",
    @Expose @SerializedName("lastSurname")
    val lastSurname: String? = null,
    @Expose @SerializedName("email")
    val email: String = "",
    @Expose @SerializedName("phoneNumber")
    val phone: String = "",
) {
    /**
     * Arguments are positional, so their order must match Holder's constructor. name and
     * lastSurname may pass through as null.
     */
    fun toHolder() = Holder(
        id, governmentId, name, firstSurname, lastSurname, email, phone
    )
}
