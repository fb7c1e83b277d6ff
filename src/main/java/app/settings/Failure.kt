/*
 * Change result for a failed operation, holding its error message.
 */
package app.settings

data class Failure(val errorMessage: String) : ChangeResult()
