/*
 * Handles clicks from splash dialogs and errors from API calls, choosing the behaviour by kind.
 */
package app.splash

import android.content.Intent
import android.util.Log
import com.android.volley.VolleyError
import com.evbeno.splash.ui.fragment.SplashFragment
import app.helpers.StoreLinks
import app.helpers.BaseDataSource
import app.consent.ClickCallback
import app.auth3.AuthRepository
import callbacks.ApiCallback
import v1.ApiResponse

class SplashActionListener(val target: Any, val kind: Int) : ClickCallback, ApiCallback {
  /**
   * Kinds 0 and 1 open the store link in a viewer, 2 re-runs the login check, and every other kind
   * logs out; target must be the SplashFragment.
   */
  override fun onClick() {
    when (kind) {
      1, 0 -> {
        val openStoreIntent = Intent(Intent.ACTION_VIEW)
        (target as SplashFragment).startActivity(openStoreIntent.setData(StoreLinks.storeUri))
      }
      2 ->
        SplashFragment.checkLoginState(target as SplashFragment)
      else -> (target as SplashFragment).app.logout()
    }
  }

  override fun onResponse(response: ApiResponse) {
  }

  override fun onError(error: VolleyError?) {
    // Only errors that carry a response body are logged, with the body decoded as UTF-8 text.
    val errorContent: ByteArray? = error?.networkResponse?.data
    if (errorContent != null) {
      target as AuthRepository
      Log.e(BaseDataSource.simpleClassName(this), String(errorContent))
    }
  }
}
