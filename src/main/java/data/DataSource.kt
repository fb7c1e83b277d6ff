package data

import store.WorkshopTokenSource

/** The workshop token (ApiRepository.getToken, stored as WORKSHOP_TOKEN). */
class DataSource {
    val service = WorkshopTokenSource()
}
