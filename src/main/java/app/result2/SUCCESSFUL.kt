/*
 * Result variant carrying a message string for a successful outcome.
 */
package app.result2

data class SUCCESSFUL(val message: String) : Result()
