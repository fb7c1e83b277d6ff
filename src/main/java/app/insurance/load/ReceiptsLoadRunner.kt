/*
 * Runs ReceiptsLoader for the given owner and id on the IO dispatcher and returns its result.
 */
package app.insurance.load

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ReceiptsLoadRunner(
    private val owner: ReceiptsViewModel,
    private val id : String?
){
    internal suspend fun run() =
        withContext(Dispatchers.IO) {
            ReceiptsLoader(owner, id).load()
        }
}
