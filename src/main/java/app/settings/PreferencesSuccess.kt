package app.settings

import com.evbeno.settings.network.data.PreferencesResponse

/**
 * Success state carrying preferences, unlike Success, which never holds data.
 */
data class SUCCESS(val preferences: PreferencesResponse) :
    ViewState<PreferencesResponse>()
