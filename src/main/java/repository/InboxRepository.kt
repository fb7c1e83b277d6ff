package repository

import app.scoring.mapping.ResponseMapper

/** The score screen's repository: its data source asks for the driving score. */
class InboxRepository {
    internal val dataSource = ResponseMapper()
}
