package app.contracts

import androidx.activity.result.contract.ActivityResultContracts

/** Asks for one permission. */
typealias RequestPermissionContract = ActivityResultContracts.RequestPermission

/** Opens another screen (settings, a call) and waits for the user to come back. */
typealias SettingsContract = ActivityResultContracts.StartActivityForResult

/** Opens the location settings and waits for the user to come back. */
typealias LocationSettingsContract = ActivityResultContracts.StartActivityForResult
