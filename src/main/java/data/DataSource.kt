package data

import store.FlagSource

/** The workshop token (ApiRepository.getToken, stored as WORKSHOP_TOKEN). */
class DataSource {
    val service = FlagSource()
}
