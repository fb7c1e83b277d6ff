/*
 * Wraps any payload, including null, as the success case of Result.
 */
package app.document.model

data class Success(val data: Any?) : Result()
