package app.home

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.evbeno.user.base.model.response.PolicyHomeResponse

/** The policies that the selector's arguments carry. */
object PolicyBundles {
    fun policiesFrom(arguments: Bundle): ArrayList<PolicyHomeResponse>? =
        BundleCompat.getParcelableArrayList(arguments, "policies", PolicyHomeResponse::class.java)
}
