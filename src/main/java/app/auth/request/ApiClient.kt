package app.auth.request

/** The client of the sign-in calls; the requests themselves go through App's queue. */
class ApiClient
