/*
 * Rebuilds the first-open login screen's two arguments from the Bundle written by
 * ActionLoginToFirstOpenLogin, using the same keys. fromBundle checks each key in turn and throws
 * IllegalArgumentException when a key is missing or holds null. A returned instance therefore
 * always has both values.
 */
package login2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evbeno.network.model.response.LoginResponse
import java.io.Serializable

data class FirstOpenLoginFragmentArgs(val loginResponse: LoginResponse, val currentPassword: String) :
    NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FirstOpenLoginFragmentArgs {
      // Setting the Bundle's class loader to this class's loader lets the stored LoginResponse be
      // rebuilt when it is read.
      bundle.setClassLoader(FirstOpenLoginFragmentArgs::class.java.getClassLoader())
      val __loginResponse : LoginResponse?
      if (bundle.containsKey("loginResponse")) {
        if (Parcelable::class.java.isAssignableFrom(LoginResponse::class.java) ||
            Serializable::class.java.isAssignableFrom(LoginResponse::class.java)) {
            // bundle.get returns the value whether it was stored as a Parcelable or as a
            // Serializable, so one read serves both ways the action can write it.
            __loginResponse = bundle.get("loginResponse") as LoginResponse?
        } else {
          throw UnsupportedOperationException(LoginResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__loginResponse == null) {
          throw IllegalArgumentException("Argument \"loginResponse\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"loginResponse\" is missing and does not have an android:defaultValue")
      }
      val __currentPassword : String?
      if (bundle.containsKey("currentPassword")) {
        __currentPassword = bundle.getString("currentPassword")
        if (__currentPassword == null) {
          throw IllegalArgumentException("Argument \"currentPassword\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"currentPassword\" is missing and does not have an android:defaultValue")
      }
      return FirstOpenLoginFragmentArgs(__loginResponse, __currentPassword)
    }
  }
}
