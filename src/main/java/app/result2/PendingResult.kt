package app.result2

/** The exchange has to be started again. */
object PendingResult : Result()
