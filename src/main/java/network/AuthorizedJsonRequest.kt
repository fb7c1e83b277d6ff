package network

/** A call to the appointments service: the workshop token with the listener of its JSON answer. */
typealias AuthorizedJsonRequest = requests.JsonRequestResponse

/** A backend call: the user's token with the listener of its answer. */
typealias AuthorizedRequest = requests.RequestResponse
