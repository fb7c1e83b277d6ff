package app.geofence.network

/** The factory of the session calls' requests; AuthRepository builds them itself. */
class RequestFactory
