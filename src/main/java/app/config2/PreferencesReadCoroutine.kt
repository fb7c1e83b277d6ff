/*
 * Reads the data store's first emission once, builds a b_2 from a mutable copy of it, and passes
 * that to update.
 */
package app.config2

import K1.b_2
import kotlinx.coroutines.flow.first

suspend fun readPreferences(
    preferencesRepository: PreferencesRepository,
) {
    val preferences = b_2(preferencesRepository.dataStore.data.first().a().toMutableMap(), true)
    preferencesRepository.update(preferences)
}
