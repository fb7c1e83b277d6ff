/*
 * Runs loadItems for the given items and owner on the IO dispatcher, suspending until it finishes.
 */
package app.insurance.load

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ItemsLoadRunner(
    private val items: List<*>,
    private val owner: ReceiptsViewModel
) {
    internal suspend fun run() {
        withContext(Dispatchers.IO) {
            loadItems(items, owner)
        }
    }
}
