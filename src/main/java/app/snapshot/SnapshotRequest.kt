/*
 * Pairs a URL string with a RequestResponse as a value object whose equality, hash and text form
 * all use both fields.
 */
package app.snapshot

import requests.RequestResponse

class SnapshotRequest (
    @JvmField val urlRequest: String,
    @JvmField val baseRequest: RequestResponse,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SnapshotRequest) return false

        if (urlRequest != other.urlRequest) return false
        // Whether baseRequest values count as equal depends on RequestResponse's own equals.
        if (baseRequest != other.baseRequest) return false

        return true
    }

    override fun hashCode(): Int {
        var result = urlRequest.hashCode()
        // Combines both field hashes with the usual multiplier 31, so requests that are equal by
        // equals hash alike.
        result = 31 * result + baseRequest.hashCode()
        return result
    }

    override fun toString(): String {
        return "SnapshotRequest(urlRequest=$urlRequest, baseRequest=$baseRequest)"
    }

}
