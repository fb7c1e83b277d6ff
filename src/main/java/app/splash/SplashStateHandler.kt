/*
 * Reacts to splash-screen events delivered through an untyped callback: a load result, a geofence
 * check result, or a list of config entries. A load success with vehicles opens the home screen
 * and closes the host, and a failure logs out. A geofence result either goes on to the login check
 * or shows a warning dialog whose buttons are SplashActionListener instances acting on the same
 * fragment. Config entries are copied onto the app object by id.
 */
package app.splash

import android.content.Intent
import app.document.model.LoadState
import com.evbeno.splash.R
import app.config.ConfigEntry
import app.consent.InfoDialog
import app.consent.InfoTwoButtonDialogFragment
import app.consent.OneButton
import app.consent.SingleButtonDialogFragment
import app.consent.TwoButton
import app.geofence.GeofenceState
import com.evbeno.splash.ui.fragment.SplashFragment

/**
 * kind picks the input type: 0 expects a LoadState, 1 a GeofenceState or null, and any other
 * value a config-entry list.
 */
internal class SplashStateHandler(private val fragment: SplashFragment, private val kind: Int) :
  (Any?) -> Unit {
  /**
   * Copies entries with ids 2, 3 and 4 onto the app's config fields and ignores the rest; a later
   * entry with the same id overwrites an earlier one, and a null list throws.
   */
  fun applyConfigItems(items: List<ConfigEntry>?) {
    for (item in items!!) {
      when (item.id) {
        4 -> fragment.apply {
          app.tertiaryConfigValue = item.value
        }

        3 -> fragment.apply {
          app.secondaryConfigValue = item.value
        }

        2 -> fragment.apply {
          app.configDescription = item.description ?: ""
          app.configValue = item.value
        }
      }
    }
  }

  override fun invoke(p1: Any?) {
    when (kind) {
      0 -> when (p1) {
        LoadState.SUCCESS -> {
          val vehicleList = fragment.app.customerInfo?.vehicles
          // With no customer info or an empty vehicle list, the splash stays as it is.
          if (vehicleList.isNullOrEmpty()) {
            return
          }
          for (vehicle in fragment.app.customerInfo?.vehicles!!) {
            vehicle.vehicleId
          }

          val mainIntent = Intent(Intent.ACTION_VIEW)
          // The home screen is addressed by class name within the host's own package, so a
          // fragment with no host throws here.
          val packageName: String = fragment.hostActivity?.packageName!!
          fragment.startActivity(
            mainIntent
              .setClassName(packageName, "com.evbeno.home.ui.activity.HomeActivity")
              .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
          )
          fragment.hostActivity?.finish()
        }

        // Any other response value is ignored.
        // The sign-in screen follows; as after a success, Back does not return to the splash.
        LoadState.FAIL -> fragment.app.logout().also { fragment.hostActivity?.finish() }
        else -> return
      }

      1 -> when (p1 as GeofenceState?) {
        // Far outside the area: one OK button whose listener (kind 0) opens the store link.
        GeofenceState.OUTSIDE_FAR -> fragment.showDialog(
          SingleButtonDialogFragment().apply {
            info = InfoDialog(
              R.drawable.ic_warning_red_icon,
              fragment.getString(R.string.outside_of_range_title),
              fragment.getString(R.string.outside_of_range_message),
            )
            button = OneButton(
              name = fragment.getCleanString(R.string.generic_ok),
              onClick = SplashActionListener(fragment, 0),
            )
          },
        )

        // Near the area: Accept opens the store link, and Continue goes on to the login check.
        GeofenceState.OUTSIDE_CLOSE -> fragment.showDialog(
          InfoTwoButtonDialogFragment().apply {
            info = InfoDialog(
              R.drawable.ic_warning_red_icon,
              fragment.getString(R.string.close_to_range_title),
              fragment.getString(R.string.close_to_range_message),
            )
            button = TwoButton(
              OneButton(
                name = fragment.getCleanString(R.string.generic_accept),
                onClick = SplashActionListener(fragment, 1),
              ),
              OneButton(
                name = fragment.getCleanString(R.string.generic_continue),
                onClick = SplashActionListener(fragment, 2),
              ),
            )
          },
        )

        // Inside the area the login check runs directly; a null or other state instead shows a
        // location error whose OK (kind 3) logs out.
        GeofenceState.INSIDE -> SplashFragment.checkLoginState(fragment)

        else -> fragment.showDialog(
          SingleButtonDialogFragment().apply {
            info = InfoDialog(
              R.drawable.ic_warning_red_icon,
              fragment.getString(R.string.location_error_title),
              fragment.getString(R.string.location_error_message_required),
            )
            button = OneButton(
              name = fragment.getCleanString(R.string.generic_ok),
              onClick = SplashActionListener(fragment, 3),
            )
          },
        )
      }

      else -> applyConfigItems(p1 as List<ConfigEntry>?)
    }
  }
}
