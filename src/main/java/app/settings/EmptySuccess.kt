package app.settings

/**
 * Success without payload.
 */
data class EmptySuccess(val data: Int = 0) : ChangeResult()
