/*
 * Result variant carrying the IOException behind a failed operation.
 */
package app.result2

import java.io.IOException

data class FAIL(val exception: IOException) : Result()
