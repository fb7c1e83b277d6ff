package app.notification3

import app.model3.PaginationHelper

/** Reads a page's continuation from the response headers; absent headers leave their defaults. */
object PaginationParser {
    fun parse(headers: Map<String?, String?>?): PaginationHelper {
        val h = headers.orEmpty().entries.associate { it.key?.lowercase() to it.value.orEmpty() }
        return PaginationHelper(
            h["x-total-count"]?.toIntOrNull() ?: 0,
            h["x-link-self"].orEmpty(),
            h["x-ctoken-next-partition-key"].orEmpty(),
            h["x-ctoken-next-row-key"].orEmpty(),
            h["x-ctoken-target-location"].orEmpty()
        )
    }
}
