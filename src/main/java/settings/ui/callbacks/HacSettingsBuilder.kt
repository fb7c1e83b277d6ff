package settings.ui.callbacks

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.evbeno.settings.ui.fragment.HacSettingsFragment
import app.settings.ui.HacSettingItem
import app.settings.ui.SettingsAdapter
import k3.l_2
import app.settings.PreferencesSuccess
import app.settings.ViewState

/**
 * Renders each ViewState into the fragment; only PreferencesSuccess builds the list, and it sets a
 * fresh adapter every time it arrives.
 */
internal class HacSettingsBuilder(
    private val fragment: HacSettingsFragment
) : (ViewState) -> Unit {
    override fun invoke(state: ViewState) {
        when (state) {
            // Nothing is shown or hidden here, so the loading indicator stays as it was.
            ViewState.Initial -> {
                // Estado inicial por defecto
            }
            ViewState.Loading -> {
                HacSettingsFragment.setLoading(fragment, true)
            }
            is PreferencesSuccess -> {
                HacSettingsFragment.setLoading(fragment, false)
                val preferences = state.preferences
                val items = arrayListOf<HacSettingItem>()

                // first throws when the list has no entry whose plate equals the auth scope; only
                // a null list falls back to false.
                items.add(
                    HacSettingItem(
                        name = fragment.getCleanString(-2046558194),
                        description = fragment.getCleanString(-2046558197),
                        isChecked = preferences.telemetryPreferences
                            ?.first { it.plate == fragment.app.auth?.scope }?.notiTheft ?: false,
                        isPrincipal = false,
                        jsonKeyName = "notiTheft",
                        parentKey = "telemetryPreferences",
                        onToggleAction = SettingsEventHandler(fragment, 0)
                    )
                )
                items.add(
                    HacSettingItem(
                        name = fragment.getCleanString(-2046558193),
                        description = fragment.getCleanString(-2046558196),
                        isChecked = preferences.principalTelemetryPreferences
                            ?.first { it.plate == fragment.app.auth?.scope }?.notiGeoZone ?: false,
                        isPrincipal = true,
                        jsonKeyName = "notiGeoZone",
                        parentKey = "principalTelemetryPreferences",
                        onToggleAction = SettingsEventHandler(fragment, 1)
                    )
                )
                // Read from local shared preferences rather than from the loaded preferences.
                items.add(
                    HacSettingItem(
                        name = fragment.getCleanString(-2046558192),
                        description = fragment.getCleanString(-2046558195),
                        isChecked = with(fragment.app.getSharedPreferences("EVBENO_PREF", Context.MODE_PRIVATE)) {
                            getBoolean("hiddenMode", false)
                        },
                        isPrincipal = false,
                        jsonKeyName = "hiddenMode",
                        parentKey = "",
                        onToggleAction = SettingsEventHandler(fragment, 2)
                    )
                )

                // Only items with a parent key go to the view model, so hiddenMode, whose key is
                // empty, is never added there.
                items.forEach { item ->
                    if (item.parentKey.isNotEmpty()) {
                        fragment.getViewModel().addItem(item)
                    }
                }

                // The binding must exist by now, or this throws.
                val binding = fragment.binding!!
                val context = fragment.viewRoot.context

                val layoutManager = LinearLayoutManager(context)
                // Turns item prefetch on, resetting the observed prefetch count and refreshing the view cache size
                if (!layoutManager.i) {
                    layoutManager.i = true
                    layoutManager.j = 0
                    layoutManager.b_4?.c?.n()
                }
                binding.recyclerView.layoutManager = layoutManager
                // The adapter gets all three items at once, in the order they were added.
                binding.recyclerView.adapter = SettingsAdapter().apply {
                    this.items = items
                }
                binding.recyclerView.setHasFixedSize(true)
                binding.recyclerView.itemAnimator = l_2()
                binding.recyclerView.adapter?.d()
            }
        }
    }
}
