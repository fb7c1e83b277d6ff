/*
 * Wraps a failure message string as the error case of Result.
 */
package app.document.model

data class Error(
    val exception: String) : Result()
