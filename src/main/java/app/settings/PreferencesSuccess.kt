package app.settings

import com.evbeno.settings.network.data.PreferencesResponse

/**
 * Success state carrying preferences, unlike EmptySuccess, which never holds data.
 */
data class PreferencesSuccess(val preferences: PreferencesResponse) : ViewState()
