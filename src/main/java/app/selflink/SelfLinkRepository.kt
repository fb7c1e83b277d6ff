package app.selflink

import app.data.remote.CheckInRepository

/** The self-link's data: its calls go to the backend through CheckInRepository. */
class SelfLinkRepository {
    val dataSource = CheckInRepository()
}
