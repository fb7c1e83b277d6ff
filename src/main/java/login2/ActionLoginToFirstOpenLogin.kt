/*
 * Describes one navigation step from the login screen to the first-open login screen, carrying a
 * login response and the password just entered. The navigation controller reads actionId to pick
 * the destination and reads arguments to fill the target's Bundle.
 * FirstOpenLoginFragmentArgs.fromBundle later reads that Bundle back under the same two keys.
 * Equality and hashing both cover the two fields, so two instances with equal values count as the
 * same step.
 */
package login2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.evbeno.login.R
import com.evbeno.network.model.response.LoginResponse
import java.io.Serializable

class ActionLoginToFirstOpenLogin(val loginResponse: LoginResponse, val currentPassword: String) :
    NavDirections {
  override val actionId : Int get() = R.id.action_loginFragment_to_firstOpenLoginFragment

  override val arguments : Bundle get() {
    val __result = Bundle()
    // The Parcelable check runs first, so a type implementing both interfaces is stored as a
    // Parcelable, and a type implementing neither makes reading arguments throw.
    if (Parcelable::class.java.isAssignableFrom(LoginResponse::class.java)) {
      __result.putParcelable("loginResponse", this.loginResponse as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LoginResponse::class.java)) {
      __result.putSerializable("loginResponse", this.loginResponse as Serializable)
    } else {
      throw UnsupportedOperationException(LoginResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    __result.putString("currentPassword", this.currentPassword)
    return __result
  }

  override fun equals(other: Any?) : Boolean {
    if (this === other) {
      return true
    }
    if (other !is ActionLoginToFirstOpenLogin) {
      return false
    }
    val that : ActionLoginToFirstOpenLogin = other
    if (this.loginResponse != that.loginResponse) {
      return false
    }
    if (this.currentPassword != that.currentPassword) {
      return false
    }
    return true
  }

  override fun hashCode() : Int {
    var result : Int = this.loginResponse.hashCode()
    result = 31 * result + this.currentPassword.hashCode()
    return result
  }

  override fun toString() : String {
    return "ActionLoginFragmentToFirstOpenLoginFragment(loginResponse=" + loginResponse +
        ", currentPassword=" + currentPassword +
    ")"
  }
}
