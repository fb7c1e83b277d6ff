package app.settings

/**
 * Failure outcome holding only an error message, with no payload.
 */
data class Fail(val error: String) : ViewResult<Nothing>()
