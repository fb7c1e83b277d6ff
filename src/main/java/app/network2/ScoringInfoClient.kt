package app.network2

/** The client of the contacts call; the request goes through App's queue. */
class ScoringInfoClient
