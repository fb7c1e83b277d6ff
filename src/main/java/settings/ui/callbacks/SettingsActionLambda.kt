/*
 * Runs a settings action picked by index: 0 checks a SettingItem's black-box rule, 1 to 3 navigate
 * to the preferences, language or HAC screen, and any other index applies the night-mode switch.
 */
package settings.ui.callbacks

import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.evbeno.settings.R
import com.evbeno.settings.ui.fragment.SettingsFragment
import app.settings.ui.SettingItem

internal class SettingsActionLambda(
    private val fragment: SettingsFragment,
    private val action: Int
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (action) {
            // With no auth the comparison is null == false, so the result is false.
            0 -> (arg as SettingItem).isRequiredInputBbox && fragment.app.auth?.isBlackboxHolder() == false
            1 -> fragment.findNavController().navigate(
                ActionOnlyNavDirections(R.id.navigate_to_preferences_fragment)
            )
            2 -> fragment.findNavController().navigate(
                ActionOnlyNavDirections(R.id.navigate_to_language_fragment)
            )
            3 -> fragment.findNavController().navigate(
                ActionOnlyNavDirections(R.id.navigate_to_hac_fragment)
            )
            else -> {
                // Other actions expect a Boolean arg, and anything else throws ClassCastException.
                val isChecked = arg as Boolean
                val app = fragment.app
                // Relaunches the splash activity in a new task that clears the existing one.
                app.startActivity(Intent(Intent.ACTION_VIEW)
                    .setClassName(app.packageName, "com.evbeno.splash.ui.activity.SplashActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                // Unchecked follows the system setting rather than forcing day mode.
                val nightMode = if (isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                val modeName = if (isChecked) "ENABLED" else "DISABLED"
                app.themeManager.prefs.edit().putString("isNightModeEnabled", modeName).apply()
                AppCompatDelegate.setDefaultNightMode(nightMode)
            }
        }
    }
}
