package preferences.data

import account.AccountSettingsRepository

/** Where the settings' view models reach the account's settings calls. */
class PreferenceRepository {
    val client = AccountSettingsRepository()
}
