/*
 * Renders the HAC settings screen from view state: Loading turns the fragment's loading state on,
 * Initial does nothing, and PreferencesSuccess turns loading off, builds three toggle items,
 * registers some with the view model and binds them all to the fragment's RecyclerView. Two items
 * take their checked state from a telemetry list entry whose plate equals the auth scope. The
 * third reads the hiddenMode flag from the EVBENO_PREF shared preferences. Each item carries a
 * SettingsEventHandler whose index 0, 1 or 2 matches its position in the list.
 */
package settings.ui.callbacks

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.evbeno.settings.ui.fragment.HacSettingsFragment
import app.settings.ui.HacSettingItem
import app.settings.ui.SettingsAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import app.settings.PreferencesSuccess
import app.settings.ViewState
import com.evbeno.settings.R

internal class HacSettingsBuilder(
    private val fragment: HacSettingsFragment
) : (ViewState) -> Unit {
    override fun invoke(state: ViewState) {
        when (state) {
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

                // A null list, or no entry whose plate equals the auth scope, falls back to false.
                items.add(
                    HacSettingItem(
                        name = fragment.getCleanString(R.string.hac_theft_title),
                        description = fragment.getCleanString(R.string.hac_theft_description),
                        isChecked = preferences.getTelemetryPreferences()
                            ?.firstOrNull { it.plate == fragment.app.auth?.scope }?.notiTheft ?: false,
                        isPrincipal = false,
                        jsonKeyName = "notiTheft",
                        parentKey = "telemetryPreferences",
                        onToggleAction = SettingsEventHandler(fragment, 0)
                    )
                )
                // Geozone reads the principal telemetry list and is flagged principal, unlike the
                // theft item.
                items.add(
                    HacSettingItem(
                        name = fragment.getCleanString(R.string.hac_geozone_title),
                        description = fragment.getCleanString(R.string.hac_geozone_description),
                        isChecked = preferences.getPrincipalTelemetryPreferences()
                            ?.firstOrNull { it.plate == fragment.app.auth?.scope }?.notiGeoZone ?: false,
                        isPrincipal = true,
                        jsonKeyName = "notiGeoZone",
                        parentKey = "principalTelemetryPreferences",
                        onToggleAction = SettingsEventHandler(fragment, 1)
                    )
                )
                // Hidden mode reads a local boolean that defaults to false, and its empty
                // parentKey makes the loop below skip it.
                items.add(
                    HacSettingItem(
                        name = fragment.getCleanString(R.string.hac_hidden_mode_title),
                        description = fragment.getCleanString(R.string.hac_hidden_mode_description),
                        isChecked = with(fragment.app.getSharedPreferences("EVBENO_PREF", Context.MODE_PRIVATE)) {
                            getBoolean("hiddenMode", false)
                        },
                        isPrincipal = false,
                        jsonKeyName = "hiddenMode",
                        parentKey = "",
                        onToggleAction = SettingsEventHandler(fragment, 2)
                    )
                )

                // Only items tied to a preferences list are registered with the view model, which
                // here means the theft and geozone items.
                items.forEach { item ->
                    if (item.parentKey.isNotEmpty()) {
                        fragment.viewModel.addItem(item)
                    }
                }

                // The binding must be non-null here, so this state has to arrive while the
                // fragment's view exists or the call throws.
                val binding = fragment.binding!!
                val context = fragment.viewRoot.context

                val layoutManager = LinearLayoutManager(context)
                // Turns item prefetch on
                layoutManager.isItemPrefetchEnabled = true
                binding.recyclerView.layoutManager = layoutManager
                // Every success state sets a new layout manager and adapter, replacing whatever
                // list was shown before.
                binding.recyclerView.adapter = SettingsAdapter().apply {
                    this.items = items
                }
                // A fixed size lets RecyclerView skip re-measuring itself when the contents of its
                // items change.
                binding.recyclerView.setHasFixedSize(true)
                binding.recyclerView.itemAnimator = DefaultItemAnimator()
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }
}
