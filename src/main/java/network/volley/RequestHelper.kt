package network.volley

/** Held by the card repository; the requests themselves go through the app's Volley queue. */
class RequestHelper
