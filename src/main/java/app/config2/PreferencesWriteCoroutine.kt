/*
 * Applies one change to a b_2 and then always hands it to the repository's update: a null value
 * removes the key, and any other value goes through c.
 */
package app.config2

import K1.b_2
import K1.e_2

suspend fun writePreferences(
    value: Any?,
    key: e_2,
    preferences: b_2,
    preferencesRepository: PreferencesRepository,
) {
    when (value) {
        null -> {
            // check throws IllegalStateException when b.get() is true, so in that case the key is
            // not removed and update is not reached.
            check(!preferences.b.get()) { "Do mutate preferences once returned to DataStore." }
            preferences.a.remove(key)
        }
        else -> preferences.c(key, value)
    }
    preferencesRepository.update(preferences)
}
