/*
 * Runs a settings click chosen by the action code, with target cast to the type that action
 * expects. Code 0 calls the SettingItem's onClick with false, and code 1 navigates from
 * HacSettingsFragment to the change-password screen. Any other value starts the splash activity in
 * a new task, finishes the current activity and builds a context for the current locale's
 * language.
 */
package app.settings.ui

import android.content.Intent
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.evbeno.settings.ui.fragment.HacSettingsFragment
import com.evbeno.settings.ui.fragment.LanguageFragment
import com.evbeno.settings.R

internal class SettingClickHandler(private val target: Any, private val action: Int) :
    View.OnClickListener {

  override fun onClick(view: View) {
    when (action) {
      0 -> {
        (target as SettingItem).onClick.invoke(false)
      }
      1 -> {
        (target as HacSettingsFragment).findNavController().navigate(
            ActionOnlyNavDirections(R.id.action_navigation_hac_settings_to_navigation_hac_change_password)
        )
      }
      else -> {
        with(target as LanguageFragment) {
          startActivity(
              Intent(Intent.ACTION_VIEW).setClassName(
                  fragmentContext?.packageName!!,
                  "com.evbeno.splash.ui.activity.SplashActivity"
              ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          )
          requireActivity().finish()

          app.localeManager.createLocalizedContext(viewRoot.context, currentLocale!!.language)
        }
      }
    }
  }
}
